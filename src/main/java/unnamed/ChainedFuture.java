/*
 * Job that always reports itself as immediate and fixes its completion state once, at
 * construction. After attaching to the parent, it reads its own handle through Unsafe. It then
 * follows ChildLink handles up through the linked jobs until it finds a complete one or the chain
 * ends.
 */
package unnamed;

import sun.misc.Unsafe;

public class ChainedFuture extends BaseJob {
   public final boolean complete;

   public ChainedFuture(Job4 parent) {
      super(true);
      this.attachParent(parent);
      Unsafe unsafe = UnsafeAccess.UNSAFE;
      long offset = BaseJob.handleOffset;
      // The handle is read with a volatile read at the offset BaseJob defines, so a value another
      // thread has published is visible.
      JobHandle handle = (JobHandle)unsafe.getObjectVolatile(this, offset);
      LinkNode node;
      if(handle instanceof ChildLink) {
         node = (ChildLink)handle;
      } else {
         node = null;
      }

      boolean result = false;
      if(node != null) {
         BaseJob job = node.getJob();

         // walk up the chain of linked jobs
         while(true) {
            // The first complete job in the chain makes this job complete; jobs further up are not
            // checked.
            if(job.isComplete()) {
               result = true;
               break;
            }

            JobHandle nextHandle = (JobHandle)UnsafeAccess.UNSAFE.getObjectVolatile(job, offset);
            LinkNode nextNode;
            if(nextHandle instanceof ChildLink) {
               nextNode = (ChildLink)nextHandle;
            } else {
               nextNode = null;
            }

            // The walk ends when a job's handle is not a ChildLink; with no complete job found,
            // result stays false.
            if(nextNode == null) {
               break;
            }

            job = nextNode.getJob();
         }
      }

      // The value is final, so jobs in the chain that complete later never change isComplete().
      this.complete = result;
   }

   @Override
   public final boolean isComplete() {
      return this.complete;
   }

   @Override
   public final boolean isImmediate() {
      return true;
   }
}
