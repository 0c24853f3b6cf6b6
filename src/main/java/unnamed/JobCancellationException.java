/*
 * Cancellation exception that carries the job behind it and compares by value: message, job and
 * cause. A missing job is treated as NonCancellableJob.INSTANCE in equals, hashCode and toString.
 * It records no stack trace.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
   public final transient Job job;

   public JobCancellationException(String message, Throwable cause, Job job) {
      super(message);
      this.job = job;
      // The cause is attached only when present, leaving it unset otherwise.
      if (cause != null) {
         this.initCause(cause);
      }

   }

   public boolean equals(Object other) {
      boolean result;
      if (other != this) {
         // Reaching break check means every part matched and the method returns true; any mismatch
         // falls out to false.
         check: {
            if (other instanceof JobCancellationException) {
               JobCancellationException exception = (JobCancellationException)other;
               if (Equator.equal(exception.getMessage(), this.getMessage())) {
                  Object otherJob = exception.job;
                  if (otherJob == null) {
                     otherJob = NonCancellableJob.INSTANCE;
                  }

                  Object ownJob = this.job;
                  if (ownJob == null) {
                     ownJob = NonCancellableJob.INSTANCE;
                  }

                  if (Equator.equal(otherJob, ownJob) && Equator.equal(exception.getCause(), this.getCause())) {
                     break check;
                  }
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   /**
    * Stores an empty stack trace instead of capturing frames, which keeps creating these
    * exceptions cheap.
    */
   public Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return (Throwable)this;
   }

   public int hashCode() {
      String message = this.getMessage();
      Object job = this.job == null ? NonCancellableJob.INSTANCE : this.job;
      // Uses the same null-job substitution as equals, so equal exceptions hash alike.
      int result = ((message.hashCode() * 31 + (job != null ? job.hashCode() : 0)) * 31);
      Throwable cause = this.getCause();
      return result + (cause != null ? cause.hashCode() : 0);
   }

   @Override
   public String toString() {
      Object job = this.job;
      return super.toString() + "; job=" + (job == null ? NonCancellableJob.INSTANCE : job);
   }
}
