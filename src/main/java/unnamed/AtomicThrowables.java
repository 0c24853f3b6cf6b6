/*
 * Accumulates throwables from concurrent producers in one shared AtomicReference without locks.
 * addThrowable stores the first throwable as is and wraps later ones together with the stored
 * value in a CompositeException. takeThrowable removes the result and leaves the TERMINATED
 * sentinel, so further adds return false. propagate turns any throwable into something a caller
 * can throw.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * @Description: Throwable原子操作
 */
public abstract class AtomicThrowables {

    // 终止标记,设置后不再接收异常
    public static final ErrorWithCode TERMINATED = new ErrorWithCode("No further exceptions", (byte) 1);

    /**
     * @Description 添加异常信息,基于AtomicReference的CAS实现
     * @param e 异常信息容器
     * @param t 异常信息-待添加
     * @return 是否添加成功
     */
    public static boolean addThrowable(AtomicReference<Throwable> e, Throwable t) {
        // next is rebuilt from a fresh read on each pass, so a throwable that another thread added
        // meanwhile is kept inside the new composite.
        while (true) {
            Throwable curr = e.get();
            if (curr == TERMINATED) {
                // 已终止,无需添加
                return false;
            }
            Throwable next;
            if (curr == null) {
                // 容器中无异常信息,直接添加进来
                next = t;
            } else {
                // 容器中存在异常,则合并异常
                next = new CompositeException(curr, t);
            }
            do {
                if (e.compareAndSet(curr, next)) {
                    // 原子操作执行成功
                    return true;
                }
            // 值未变化时重试CAS,值已变化则重新读取并合并
            } while (e.get() == curr);
        }
    }

    /**
     * @Description 获取异常信息,并将容器置为终止状态
     * @param e 异常信息容器
     * @return 异常信息
     */
    public static Throwable takeThrowable(AtomicReference<Throwable> e) {
        Throwable ex = e.get();
        if (ex != TERMINATED) {
            // getAndSet returns null if nothing was added, and a second call returns TERMINATED
            // itself.
            ex = e.getAndSet(TERMINATED);
        }
        return ex;
    }

    /**
     * @Description 运行时异常转换,Error直接抛出
     * @param e 异常内容
     * @return 当前运行时异常
     */
    public static RuntimeException propagate(Throwable e) {
        if (e instanceof Error) {
            throw (Error) e;
        }
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        return new RuntimeException(e);
    }

}
