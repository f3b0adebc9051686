/*
 * Stand-in (stubs/): not the real Firebase SDK. A play-services Task that delegates to an inner
 * TaskCompletionSource's task, returns itself from the add*Listener methods (so
 * putFile(..).addOnSuccessListener(..).addOnProgressListener(..).addOnFailureListener(..) chains),
 * and also has progress listeners. Success / failure listeners run on the main thread, also when
 * added after the task finished; progress listeners added after an event miss it.
 */
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public abstract class StorageTask<T> extends Task<T> {
    private final TaskCompletionSource<T> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super T>> progressListeners = new CopyOnWriteArrayList<>();

    StorageTask() {
    }

    private Task<T> task() {
        return source.getTask();
    }

    void notifyProgress(T snapshot) {
        for (OnProgressListener<? super T> listener : progressListeners) {
            listener.onProgress(snapshot);
        }
    }

    void succeed(T result) {
        source.trySetResult(result);
    }

    void fail(Exception e) {
        source.trySetException(e);
    }

    public StorageTask<T> addOnProgressListener(OnProgressListener<? super T> listener) {
        progressListeners.add(listener);
        return this;
    }

    @Override
    public boolean isComplete() {
        return task().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task().isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task().isCanceled();
    }

    @Override
    public T getResult() {
        return task().getResult();
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        return task().getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task().getException();
    }

    @Override
    public StorageTask<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        task().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        task().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        task().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnFailureListener(OnFailureListener listener) {
        task().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        task().addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        task().addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        task().addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnCanceledListener(OnCanceledListener listener) {
        task().addOnCanceledListener(listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        task().addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<T> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        task().addOnCanceledListener(activity, listener);
        return this;
    }

    @Override
    public <R> Task<R> continueWith(Continuation<T, R> continuation) {
        return task().continueWith(continuation);
    }

    @Override
    public <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation) {
        return task().continueWith(executor, continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Continuation<T, Task<R>> continuation) {
        return task().continueWithTask(continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        return task().continueWithTask(executor, continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        return task().onSuccessTask(continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<T, R> continuation) {
        return task().onSuccessTask(executor, continuation);
    }
}
