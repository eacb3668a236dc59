/*
 * Packs a small two-object task into one Runnable: the constructor stores a target, an argument
 * and an opcode, and run switches on the opcode, casts both objects to the types that case expects
 * and does one short action with them. The cases cancel coroutine scopes, notify observers, shut
 * down a camera pipe, finish a scheduled job, run work under a thread priority, complete futures,
 * and deliver image capture results, errors and saved files. Cases 14 and 15 post new TaskRunner
 * instances with opcodes 18 and 17 to a request's executor, so those results reach their callbacks
 * through this same class. Any throwable that escapes a case leaves run as it is, without
 * wrapping.
 */
package app.dispatch;

import A.G_2;
import A.e1_2;

import C1.DeferredHandler;

import G.F0_2;
import G.P0_2;
import G.ImageCaptureException;
import G.ImageProxy;
import G.SequentialExecutor;
import G.u0_2;
import G.u_2;
import G.x0;

import I2.LazySet;

import L.ProcessingRequest;

import M.CameraInfo;
import M.E_2;
import M.H_2;
import M.I_2;
import M.ReleaseTracker;
import M.ConstantObservable;
import M.DeferrableSurface;
import M.m0_2;
import M.r0_2;

import O3.s0_2;

import a3.w_2;

import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.util.Log;
import androidx.core.util.Preconditions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import camera.Logger;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Ref;

import org.apache.tika.embedder.ExternalEmbedder;

import r.CameraIdSource;
import support.SupportUtils;


import z.ReleasableResource;

/**
 * Runs one of several small tasks, selected by the opcode, on a target and an argument.
 */
public final class TaskRunner implements Runnable {
    /**
     * Chooses the case in run; any value not matched by cases 0 to 28, negative ones included,
     * goes to the default case, which expects an A.G_2 task and a CountDownLatch.
     */
    public final int opcode;
    /**
     * Each case casts target and argument to its own expected types, so a pairing that does not
     * match the opcode throws ClassCastException inside run.
     */
    public final Object target;
    public final Object argument;

    /**
     * Parameters come in the order target, argument, opcode, which differs from the field order,
     * so check the order when building new instances.
     */
    public TaskRunner(Object target, Object argument, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Removes every registry key whose id equals that of any entry in the given set; matches
     * are collected first so the map is not changed while its key set is iterated.
     */
    private final void removeMatchingUseCases() {
        I_2 owner = (I_2) this.target;
        Set removed = (Set) this.argument;
        e1_2 registry = owner.registry;
        SupportUtils.checkMainThread();
        // The whole scan and every removal happen while registry.k is held, so the key set is only
        // read and changed inside that lock.
        synchronized (registry.k) {
            for (u_2 removedEntry : (Set<u_2>) removed) {
                Iterable keySet = ((HashMap) registry.q).keySet();
                ArrayList matches = new ArrayList();
                for (Object key : keySet) {
                    // Keys are matched by id equality, not identity: a removed entry with id "x"
                    // drops every key whose id equals "x", even when those keys are distinct
                    // objects.
                    if (((u_2) key).id.equals(removedEntry.id)) {
                        matches.add(key);
                    }
                }
                for (Object match : matches) {
                    ((HashMap) registry.q).remove((u_2) match);
                }
            }
        }
    }

    /**
     * Waits on the surface's termination future. On normal completion it logs the decremented
     * total count together with the current used count. Otherwise it logs the stack captured at
     * creation and throws with the closed flag and use count, both read under the surface lock.
     */
    private final void checkSurfaceTermination() {
        String message;
        DeferrableSurface surface = (DeferrableSurface) this.target;
        String creationStack = (String) this.argument;
        try {
            // Blocks the running thread until termination finishes or fails.
            surface.terminationFuture.get();
            message = "Surface terminated";
            // TOTAL_COUNT drops only on normal termination, so five live surfaces become four; a
            // failed future leaves the count unchanged.
            surface.printGlobalDebugCounts(message, DeferrableSurface.TOTAL_COUNT.decrementAndGet(), DeferrableSurface.USED_COUNT.get());
        } catch (Exception failure) {
            Logger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + creationStack);
            Object lock = surface.lock;
            // Reading closed and useCount under the surface lock gives a consistent pair in the
            // exception message.
            synchronized (lock) {
                Boolean closed = surface.closed;
                int useCount = surface.useCount;
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", Arrays.copyOf(new Object[]{surface, closed, Integer.valueOf(useCount)}, 3)), failure);
            }
        }
    }

    /**
     * Drops one entry from the tracker's releasing set under its lock. When that leaves the set
     * empty, it completes the tracker's completer with null and clears both the completer and
     * future fields.
     */
    private final void closeSession() {
        ReleaseTracker tracker = (ReleaseTracker) this.target;
        E_2 entry = (E_2) this.argument;
        synchronized (tracker.lock) {
            tracker.releasing.remove(entry);
            if (tracker.releasing.isEmpty()) {
                // getClass throws NullPointerException on a null completer before set is called.
                tracker.completer.getClass();
                tracker.completer.set(null);
                tracker.completer = null;
                tracker.future = null;
            }
        }
    }

    /**
     * Under the holder's monitor, adds the provider to the providers list while holder.b is null;
     * otherwise it calls provider.get() at once and adds that result to holder.b.
     */
    private final void completeFuture() {
        LazySet holder = (LazySet) this.target;
        s3.BindingProvider provider = (s3.BindingProvider) this.argument;
        // The null check and the add on either path happen under one lock on the holder.
        synchronized (holder) {
            if (holder.b == null) {
                holder.providers.add(provider);
            } else {
                holder.b.add(provider.get());
            }
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never throws ClassCastException; the
        // original throwable propagates as it is, and the RuntimeException return type lets
        // callers write throw before the call.
        throw (T) thrown;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The outer catch covers every case, so checked exceptions such as those from future.get
        // or image.close leave run without a throws clause.
        try {
            switch (this.opcode) {
                case 0:
                    Ref.ObjectRef<?> firstHolder = (Ref.ObjectRef<?>) this.target;
                    Ref.ObjectRef<?> secondHolder = (Ref.ObjectRef<?>) this.argument;
                    // Cancels the scope in the first holder, then the one in the second, each with
                    // a null cause.
                    CoroutineScopeKt.cancel((CoroutineScope) firstHolder.element, null);
                    CoroutineScopeKt.cancel((CoroutineScope) secondHolder.element, null);
                    return;
                case 1:
                    G.d_2 item = (G.d_2) this.target;
                    m0_2 observers = (m0_2) this.argument;
                    // getClass acts as a null check on item before the observers are called.
                    item.getClass();
                    observers.e(item);
                    return;
                case 2:
                    G.CameraPipe pipe = (G.CameraPipe) this.target;
                    q0.Completer completer = (q0.Completer) this.argument;
                    k0.PipeState state = pipe.state;
                    // getAndSet lets only the first call shut the state down; a second call finds
                    // closed already true, skips this block, and still quits the thread and
                    // completes the completer.
                    if (!state.closed.getAndSet(true)) {
                        r.d_2 tracker = state.tracker;
                        tracker.f = false;
                        synchronized (tracker.lock) {
                            tracker.c = null;
                            tracker.e_2 = 0;
                            tracker.d.clear();
                        }
                        CameraIdSource cameraIdSource = state.cameraIdSource;
                        cameraIdSource.getClass();
                        Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                        // compareAndSet stops collection only while it is running, so the job is
                        // cancelled and cleared at most once.
                        if (cameraIdSource.collecting.compareAndSet(true, false)) {
                            Job collectionJob = cameraIdSource.collectionJob;
                            if (collectionJob != null) {
                                collectionJob.cancel(null);
                            }
                            cameraIdSource.collectionJob = null;
                        }
                        // Touches the resource only if its lazy value was already created, so
                        // shutdown does not create one just to release it.
                        if (state.resource.isInitialized()) {
                            ReleasableResource resource = (ReleasableResource) state.resource.getValue();
                            synchronized (resource.lock) {
                                // A resource already marked done throws IllegalStateException
                                // here, and that exception escapes run.
                                if (resource.d) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                ((E.Releasable) resource.a.e_2.get()).release();
                                resource.d = true;
                            }
                        }
                    }
                    // Thread teardown runs whenever a thread exists, even when the state was
                    // closed by an earlier call.
                    if (pipe.thread != null) {
                        Executor executor = pipe.executor;
                        // Only a SequentialExecutor pool is shut down; other executor types are
                        // left as they are before the thread quits.
                        if (executor instanceof SequentialExecutor) {
                            SequentialExecutor sequentialExecutor = (SequentialExecutor) executor;
                            synchronized (sequentialExecutor.lock) {
                                // The isShutdown check under the executor lock keeps shutdown from
                                // being called on a pool that is already shut down.
                                if (!sequentialExecutor.pool.isShutdown()) {
                                    sequentialExecutor.pool.shutdown();
                                }
                            }
                        }
                        pipe.thread.quit();
                    }
                    // The completer is set last, after the thread has been told to quit.
                    completer.set(null);
                    return;
                case 3:
                    ((F0_2) this.target).a();
                    F0_2 other = (F0_2) this.argument;
                    // The target is always called, so it must be non-null; the argument may be
                    // null and is then skipped.
                    if (other != null) {
                        other.a();
                        return;
                    }
                    return;
                case 4:
                    u0_2 entryItem = (u0_2) this.target;
                    m0_2 entryObservers = (m0_2) this.argument;
                    // Same null check as case 1, here for a u0_2 item.
                    entryItem.getClass();
                    entryObservers.e(entryItem);
                    return;
                case 5:
                    ((x0) this.target).accept((P0_2) this.argument);
                    return;
                case 6:
                    JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                    JobParameters jobParameters = (JobParameters) this.argument;
                    int ignored = JobInfoSchedulerService.k;
                    // The false argument tells JobScheduler that the job does not need to be
                    // rescheduled.
                    jobInfoSchedulerService.jobFinished(jobParameters, false);
                    return;
                case 7:
                    I2.OptionalProvider optionalProvider = (I2.OptionalProvider) this.target;
                    s3.BindingProvider delegate = (s3.BindingProvider) this.argument;
                    // Once a delegate is installed, b no longer equals EMPTY_PROVIDER, so a second
                    // call throws and the delegate can be set only once.
                    if (optionalProvider.b != I2.OptionalProvider.EMPTY_PROVIDER) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    DeferredHandler handler;
                    // The pending handler is taken out and its field cleared in the same locked
                    // step that installs the delegate.
                    synchronized (optionalProvider) {
                        handler = optionalProvider.a;
                        optionalProvider.a = null;
                        optionalProvider.b = delegate;
                    }
                    // getClass throws NullPointerException if no handler was pending; the handler
                    // is not called here.
                    handler.getClass();
                    return;
                case 8:
                    completeFuture();
                    return;
                case 9:
                    J2.PriorityThreadFactory factory = (J2.PriorityThreadFactory) this.target;
                    Runnable runnable = (Runnable) this.argument;
                    // Priority and StrictMode policy are applied to the current thread before the
                    // wrapped runnable runs, so it runs under them; a null policy keeps the
                    // thread's existing policy.
                    android.os.Process.setThreadPriority(factory.priority);
                    StrictMode.ThreadPolicy threadPolicy = factory.policy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    runnable.run();
                    return;
                case 10:
                    Callable callable = (Callable) this.target;
                    // The completion is read from the argument's l field and cast to J2.h_2.
                    q0.CompletionSource completion = (J2.h_2) ((c3.c_2) this.argument).l;
                    try {
                        // A thrown Exception becomes the completion's failure; an Error is not
                        // caught here and escapes run.
                        completion.setResult(callable.call());
                    } catch (Exception callFailure) {
                        completion.setException(callFailure);
                    }
                    return;
                case 11:
                    ExternalEmbedder.a((InputStream) this.target, (OutputStream) this.argument);
                    return;
                case 12:
                    ProcessingRequest request = (ProcessingRequest) this.target;
                    Bitmap bitmap = (Bitmap) this.argument;
                    Logger.debug("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + request.requestId);
                    L.PendingCapture pending = request.pending;
                    SupportUtils.checkMainThread();
                    // The postview bitmap is passed on only while pending.g is false, through a
                    // ResultDelivery with mode 0 on the callback's executor.
                    if (!pending.g) {
                        L.TakePictureRequest callback = pending.request;
                        callback.c.execute(new L.ResultDelivery(callback, bitmap, 0));
                        return;
                    }
                    return;
                case 13:
                    ProcessingRequest imageRequest = (ProcessingRequest) this.target;
                    AutoCloseable image = (ImageProxy) this.argument;
                    Logger.debug("ProcessingRequest", "onFinalResult(ImageProxy): request ID = " + imageRequest.requestId);
                    L.PendingCapture imagePending = imageRequest.pending;
                    SupportUtils.checkMainThread();
                    // When g is set, the image is closed and dropped instead of delivered.
                    if (imagePending.g) {
                        image.close();
                        return;
                    }
                    // Throws IllegalStateException unless the capture future has already finished.
                    Preconditions.checkState(imagePending.captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    imagePending.a();
                    L.TakePictureRequest imageCallback = imagePending.request;
                    // The image goes to the callback's executor through a ResultDelivery with mode
                    // 2.
                    imageCallback.c.execute(new L.ResultDelivery(imageCallback, image, 2));
                    return;
                case 14:
                    ProcessingRequest fileRequest = (ProcessingRequest) this.target;
                    O1.OutputFileResults fileResults = (O1.OutputFileResults) this.argument;
                    Logger.debug("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + fileRequest.requestId);
                    L.PendingCapture filePending = fileRequest.pending;
                    SupportUtils.checkMainThread();
                    if (filePending.g) {
                        return;
                    }
                    // Same ordering check as case 13, applied to file results.
                    Preconditions.checkState(filePending.captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    filePending.a();
                    L.TakePictureRequest fileCallback = filePending.request;
                    // File results are handed to opcode 18 of this class and run on the callback's
                    // executor.
                    fileCallback.c.execute(new TaskRunner(fileCallback, fileResults, 18));
                    return;
                case 15:
                    ProcessingRequest failedRequest = (ProcessingRequest) this.target;
                    ImageCaptureException failure = (ImageCaptureException) this.argument;
                    Logger.warn("ProcessingRequest", "onProcessFailure: request ID = " + failedRequest.requestId, failure);
                    L.PendingCapture failedPending = failedRequest.pending;
                    SupportUtils.checkMainThread();
                    // The failure is reported only if g is not set; otherwise it is dropped after
                    // logging.
                    if (!failedPending.g) {
                        Preconditions.checkState(failedPending.captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                        failedPending.a();
                        SupportUtils.checkMainThread();
                        L.TakePictureRequest failedCallback = failedPending.request;
                        // Opcode 17 of this class reports the failure on the callback's executor.
                        failedCallback.c.execute(new TaskRunner(failedCallback, failure, 17));
                        return;
                    }
                    return;
                case 16:
                    L.PendingRequests requests = (L.PendingRequests) this.target;
                    L.PendingCapture removedRequest = (L.PendingCapture) this.argument;
                    requests.o.remove(removedRequest);
                    return;
                case 17:
                    L.TakePictureRequest errorCallback = (L.TakePictureRequest) this.target;
                    ImageCaptureException error = (ImageCaptureException) this.argument;
                    w_2 errorTarget = errorCallback.d;
                    // Errors go to callback d when it is set; a null d throws
                    // IllegalStateException instead.
                    if (errorTarget != null) {
                        errorTarget.onError(error);
                        return;
                    } else {
                        throw new IllegalStateException("One and only one callback is allowed.");
                    }
                case 18:
                    L.TakePictureRequest saveCallback = (L.TakePictureRequest) this.target;
                    O1.OutputFileResults saveResults = (O1.OutputFileResults) this.argument;
                    w_2 saveTarget = saveCallback.d;
                    // Both null checks run before the reply, so a missing target or missing
                    // results fail before the path is read.
                    Objects.requireNonNull(saveTarget);
                    Objects.requireNonNull(saveResults);
                    // Replies with the absolute path of the File in saveTarget.l, sent to the
                    // O3.HostResult in saveTarget.m.
                    s0_2.replySuccess(((File) saveTarget.l).getAbsolutePath(), (O3.HostResult) saveTarget.m);
                    return;
                case 19:
                    removeMatchingUseCases();
                    return;
                case 20:
                    ((E_2) this.target).m().J().observeForever((Observer<Object>) this.argument);
                    return;
                case 21:
                    ((CameraInfo) this.target).J().observeForever((H_2) this.argument);
                    return;
                case 22:
                    closeSession();
                    return;
                case 23:
                    ConstantObservable constant = (ConstantObservable) this.target;
                    M.Observer observer = (M.Observer) this.argument;
                    try {
                        // Keeps the checked catch clauses below valid.
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // Passes constant.k.l to the observer at once on the running thread.
                        observer.onNewData(constant.k.l);
                        return;
                    } catch (InterruptedException | ExecutionException waitFailure) {
                        observer.onError(waitFailure);
                        return;
                    }
                case 24:
                    checkSurfaceTermination();
                    return;
                case 25:
                    A1.c_2 liveSource = (A1.c_2) this.target;
                    M.Observer dataObserver = (M.Observer) this.argument;
                    r0_2 current = (r0_2) ((LiveData<?>) liveSource.m).getValue();
                    // When the LiveData has no value yet, the observer is not called.
                    if (current != null) {
                        dataObserver.onNewData(current.a);
                        return;
                    }
                    return;
                case 26:
                    A1.c_2 futureSource = (A1.c_2) this.target;
                    q0.Completer valueCompleter = (q0.Completer) this.argument;
                    r0_2 latest = (r0_2) ((LiveData<?>) futureSource.m).getValue();
                    // Unlike case 25, a missing value fails the completer with
                    // IllegalStateException instead of being skipped.
                    if (latest == null) {
                        valueCompleter.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                        return;
                    } else {
                        valueCompleter.set(latest.a);
                        return;
                    }
                case 27:
                    Map.Entry entry = (Map.Entry) this.target;
                    r0_2 value = (r0_2) this.argument;
                    M.Observer keyObserver = (M.Observer) entry.getKey();
                    // getClass null-checks the value before the entry's key observer receives
                    // value.a.
                    value.getClass();
                    keyObserver.onNewData(value.a);
                    return;
                case 28:
                    R.b_2 future = (R.b_2) this.target;
                    O3.HostResult result = (O3.HostResult) this.argument;
                    // future.get blocks until the future is done; interruption or failure are sent
                    // as an error reply to the same result.
                    try {
                        s0_2.replySuccess((c0.h_2) future.get(), result);
                        return;
                    } catch (InterruptedException | ExecutionException problem) {
                        s0_2.replyError(problem, result);
                        return;
                    }
                default:
                    G_2 task = (G_2) this.target;
                    CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                    try {
                        task.run();
                        return;
                    } finally {
                        // The latch is counted down even when task.run throws, so a thread waiting
                        // on it is released either way.
                        countDownLatch.countDown();
                    }
            }
        } catch (Throwable thrown) {
            // Reached for any throwable not caught inside a case, checked exceptions included.
            throw rethrowUnchecked(thrown);
        }
    }
}
