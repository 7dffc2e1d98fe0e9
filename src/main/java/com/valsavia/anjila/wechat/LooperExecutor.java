/*
 * Runs work on the single thread behind one Looper, through a Handler bound to it. post and
 * execute queue a Runnable and return at once. runNow and dispatch run the Runnable inline when
 * already on that thread, and dispatch otherwise waits through a ScheduledRunnable. submit queues
 * a Callable whose result the looper thread hands back through the caller's own Exchanger, which
 * is kept in a ThreadLocal and reused across calls; awaitResult and callAndWait block on that
 * exchanger for the value. A Callable that throws has its exception printed and yields null.
 */
package com.valsavia.anjila.wechat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Exchanger;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LooperExecutor implements Executor{

    /**
     * Placeholder the waiting caller offers in the exchange; what the caller gets back is the
     * looper thread's object.
     */
    private static final Object token = new Object();

    private final Handler handler;

    private final static String label = "\u7040\u51ab\u6652\u8f3c\u597e\u72f1\u9da6\u7a53\u7bf0\u5ed1";
    /**
     * One exchanger per calling thread, created on first get, so two threads waiting at once never
     * receive each other's results. awaitResult drops a thread's instance after a timeout or an
     * interrupt.
     */
    private static final ThreadLocal<Exchanger<Object>> perThreadExchanger = new ThreadLocal<Exchanger<Object>>(){
        protected Exchanger<Object> initialValue() {
            return createExchanger();
        }

        protected Exchanger<Object> createExchanger() {
            return new ThreadExchanger<>();
        }
    };

    private final Looper looper;

    /**
     * Limit the looper thread uses when handing a result back; a negative value makes that handoff
     * wait with no limit.
     */
    private long timeoutMillis = 5000;

    private final ResultHolder<Object> resultHolder = new ResultHolder<>();


    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    public void post(Runnable runnable, long delay) {
        if (delay <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    public void runNow(Runnable runnable) {
        // On the looper thread the runnable finishes before this returns. From any other thread it
        // is only queued, and its completion is not awaited.
        if (Looper.myLooper() == getLooper()) {
            runnable.run();
        } else {
            post(runnable);

        }
    }

    public LooperExecutor(Looper looper) {
        this.looper = requireNonNull(looper);
        this.handler = new Handler(this.looper);
    }

    /**
     * 从当前线程中获取looper 该 executor 运行与当前looper做关联
     */
    public LooperExecutor(){
        this(requireNonNull(Looper.myLooper()));
    }

    /**
     * 创建一个新的执行器，新建HandlerThread并关联 name为标签
     */
    public static LooperExecutor create(String name) {
        return create(name, 0);
    }

    public static LooperExecutor create(String name, int priority) {
        // The thread is started before getLooper, which waits until the new thread has prepared
        // its looper. Nothing here quits the thread.
        HandlerThread handlerThread = new HandlerThread(name, priority);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        return new LooperExecutor(looper);
    }

    private static <T> T requireNonNull(T obj){
        if(obj == null)
            throw new NullPointerException();
        return obj;
    }

    public Looper getLooper(){
        return looper;
    }



    @Override
    public void execute(Runnable command) {
        post(command);
    }

    /**
     * Runs the callable directly when already on the looper thread; otherwise posts it
     * and returns the calling thread's exchanger that will receive the result.
     */
    public <T>Exchanger<T> submit(final Callable<T> callable) {
        try{
            // Posting and then waiting from the looper thread itself could never finish, so the
            // callable runs inline. Its result goes into resultHolder, which is shared by all such
            // calls on this instance.
            if(Looper.myLooper()==getLooper()){
                T result = null;
                try{
                    result = callable.call();
                }catch (Exception e){
                    e.printStackTrace();
                }
                resultHolder.setResult(result);
                return (Exchanger<T>)resultHolder;
            }
            // The exchanger is fetched on the calling thread, so the posted task pairs with the
            // same thread that will wait on it.
            final ThreadExchanger exchanger = (ThreadExchanger) perThreadExchanger.get();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Object result = null;
                    try {
                        result = callable.call();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        if(timeoutMillis < 0L)
                            exchanger.deliver(result);
                        else
                            exchanger.deliver(result,timeoutMillis, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return exchanger;
        }catch (Exception e){
            e.printStackTrace();
        }
        throw new UnknownError("UnknownError exchange error ");
    }

    public <T> T callAndWait(Callable<T> callable){
        try {
            // -1 asks for an unbounded wait, so a TimeoutException is not expected here.
            return awaitResult(callable, -1L);
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        throw new UnknownError("UnknownError exchange error ");
    }

    /**
     * A negative timeout waits with no limit. An interrupt clears the thread's exchanger and
     * returns null, and a callable that threw also yields null.
     */
    public <T> T awaitResult(Callable<T> callable, long timeout) throws TimeoutException {
        Exchanger<T> exchanger = submit(callable);
        try {
            if(timeout<0l){
                return exchanger.exchange((T)token);
            }else{
                return exchanger.exchange((T) token, timeout, TimeUnit.MILLISECONDS);
            }
        }catch (TimeoutException e){
            // The late result still waits on this exchanger, so the next call takes a new one.
            perThreadExchanger.remove();
            throw e;
        }catch (InterruptedException e){
            perThreadExchanger.remove();
            e.printStackTrace();
        }
        return null;
    }

    public void dispatch(Runnable runnable){
        dispatch(runnable, -1);
    }

    /**
     * The default timeout is -1. Running inline on the looper thread keeps it from waiting on work
     * queued behind itself; other threads pass the handler and timeout to
     * ScheduledRunnable.postAndWait.
     */
    public void dispatch(Runnable runnable, long timeout){
        if(Looper.myLooper()==getLooper()){
            runnable.run();
            return;
        }
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable);
        scheduledRunnable.postAndWait(handler, timeout);
    }
}
