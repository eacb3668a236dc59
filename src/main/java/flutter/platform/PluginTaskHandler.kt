/*
 * Acts as several unrelated helpers in one class: a numeric kind and five untyped slots whose
 * meaning depends on which constructor filled them. Each method casts the slots to the types that
 * its matching constructor stored, so calling it on an instance built by a different constructor
 * fails with a ClassCastException. The secure-storage path compares saved cipher algorithms with
 * requested ones and builds key wrappers and storage ciphers from them, and its callback kinds
 * finish a migration. The capture path wires readers, surfaces, edges and a processing stage into
 * a capture node and later closes them. The share path copies files into a cache folder and opens
 * a chooser, and the event path drains a channel into a batch processor.
 */
package flutter.platform

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Size
import androidx.core.content.FileProvider
import audio.AudioSettings
import backends.Backends
import biometric.BiometricCipherTask
import camera.Logger
import capture.CaptureInput
import capture.CaptureOutput
import capture.NodeConsumer
import capture.ProcessingStage
import capture.StageConsumer
import capture.SurfaceCloser
import checks.Preconditions
import cipher.GcmKeyCipher
import cipher.KeyCipher
import cipher.KeyCipherAlgorithm
import cipher.StandardStorageCipher
import cipher.StorageCipher
import cipher.StorageCipherAlgorithm
import common.CallbackHolder
import common.DataOperation
import core.CameraExecutors
import core.Threads
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import dual.DualOutputConfig
import dual.SurfaceProcessor
import edges.Edge
import events.EventStore
import fixes.QuirkOperation
import functions.ValueLambda
import futures.FutureUtils
import graph.CameraMetadata
import graph.GraphConfig
import graph.StrictMode
import guards.Guard
import impl.CaptureCallback
import impl.CaptureConfig
import impl.DeferredSurface
import impl.ImageInputConfig
import impl.ImageReaderSource
import impl.InternalCamera
import impl.OutputConfig
import impl.UseCaseConfig
import inject.Factory
import kotlinx.coroutines.channels.Channel
import modules.ListenerLambda
import modules.WorkSchedulerFactory
import nodes.CaptureNode
import ops.ImageOperation
import options.OptionUnpacker
import pipe.BatchProcessor
import pipe.ConfigBuilder
import pipe.Event
import pipe.StreamContext
import prefs.EncryptedPreferences
import processing.CaptureCallbackAdapter
import processing.DynamicRange
import processing.ImmediateSurface
import processing.InputInfo
import processing.MetadataImageReader
import processing.SafeImageReader
import providers.Provider
import schedulers.TaskScheduler
import share.ShareResultManager
import steps.Operation
import storage.ResultChecks
import storage.SecureStorage
import storage.StorageOptions
import storage.TaskCallback
import streams.SurfaceEdge
import streams.SurfaceTransform
import support.SupportUtils
import targets.IoConfig
import targets.TargetConfig
import util.Helpers
import workers.WorkScheduler
import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import javax.crypto.Cipher

/**
 * The kind is fixed by each secondary constructor, and onSuccess and onError switch on it: 8
 * handles the encrypted-preferences migration, and any other value handles the biometric
 * migration.
 */
class PluginTaskHandler(
    @JvmField val kind: Int
) : Factory, TaskCallback, A.Sharer {
    /**
     * First slot, by constructor: the saved key algorithm for kind 10, the Context for kind 11,
     * the CaptureConfig for kind 3, the undelivered-batch handler for kind 1, the surface
     * processor for kind 5, the executor provider for kind 2, the preferences for kind 6, and the
     * Threads for kind 0.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot: the saved storage algorithm for kind 10, the optional Activity for kind 11
     * (null at construction), the built config for kind 3, the BatchProcessor for kind 1, the
     * primary camera for kind 5, the preferences key for kind 6, and the GraphConfig for kind 0.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third slot: the current key algorithm for kind 10, the ShareResultManager for kind 11, the
     * CaptureNode for kind 3, an atomic flag for kind 1, the secondary camera for kind 5, and the
     * item separator for kind 6.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Fourth slot: the current storage algorithm for kind 10, a lazy FileProvider authority for
     * kind 11, the ProcessingStage for kind 3, the event Channel for kind 1, the topic ArrayDeque
     * for kind 6, and the migration callback for the storage constructor.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * Fifth slot: the StorageOptions for kind 10, a lazy PendingIntent flag value for kind 11, the
     * CaptureInput for kind 3, the pending-item buffer for kind 1, the executor for kind 6, and
     * the SecureStorage plugin for the storage constructor.
     */
    @JvmField
    var quinary: Any? = null

    /**
     * Builds a migration callback; onSuccess and onError read the plugin from the fifth slot and
     * the completion or deferred task from the fourth, so the three values must match the kind
     * passed.
     */
    constructor(
        storage: SecureStorage?,
        firstValue: Any?,
        secondValue: Any?,
        thirdValue: Any?,
        callback: TaskCallback?,
        kind: Int
    ) : this(kind) {
        this.quinary = storage
        this.primary = firstValue
        this.secondary = secondValue
        this.tertiary = thirdValue
        this.quaternary = callback
    }

    /**
     * Share handler: the Activity slot starts null, so the cache folder, the FileProvider and the
     * URI grants fall back to the Context until an Activity is stored. Both lazy values are
     * computed only on first read during shareFiles.
     */
    constructor(context: Context, manager: ShareResultManager) : this(11) {
        this.primary = context
        this.secondary = null
        this.tertiary = manager
        this.quaternary = lazy(TaskLambda(this, 11))
        this.quinary = lazy(ValueLambda(12))
    }

    constructor(
        preferencesHolder: CallbackHolder,
        keyCipherAlgorithm: String?,
        storageCipherAlgorithm: String?,
        options: StorageOptions
    ) : this(10) {
        val secondaryPreferences = preferencesHolder.secondaryPreferences as SharedPreferences
        this.quinary = options
        val preferences = preferencesHolder.primaryPreferences as SharedPreferences
        // Each saved name is looked up in the primary preferences first and in the secondary
        // preferences only when the primary has no entry.
        var savedKeyAlgorithm = preferences.getString("FlutterSecureSAlgorithmKey", null)
        if (savedKeyAlgorithm == null) {
            savedKeyAlgorithm = secondaryPreferences.getString("FlutterSecureSAlgorithmKey", null)
        }
        var savedStorageAlgorithm = preferences.getString("FlutterSecureSAlgorithmStorage", null)
        if (savedStorageAlgorithm == null) {
            savedStorageAlgorithm = secondaryPreferences.getString("FlutterSecureSAlgorithmStorage", null)
        }
        var storageAlgorithm = StorageCipherAlgorithm.AES_GCM_NoPadding
        var keyAlgorithm = KeyCipherAlgorithm.AES_GCM_NoPadding
        val legacyStorageAlgorithm = StorageCipherAlgorithm.AES_CBC_PKCS7Padding
        val legacyKeyAlgorithm = KeyCipherAlgorithm.RSA_ECB_PKCS1Padding
        // Saved values count only when both names exist. The biometric name maps to plain AES-GCM,
        // and any other name goes through valueOf, which throws IllegalArgumentException for an
        // unknown name. If either is missing, the legacy RSA and AES-CBC pair is assumed to be
        // what is stored.
        if (savedKeyAlgorithm != null && savedStorageAlgorithm != null) {
            this.primary = if ("AES_GCM_NoPadding_BIOMETRIC" == savedKeyAlgorithm) keyAlgorithm
            else KeyCipherAlgorithm.valueOf(savedKeyAlgorithm)
            this.secondary = if ("AES_GCM_NoPadding_BIOMETRIC" == savedStorageAlgorithm) storageAlgorithm
            else StorageCipherAlgorithm.valueOf(savedStorageAlgorithm)
        } else {
            this.primary = legacyKeyAlgorithm
            this.secondary = legacyStorageAlgorithm
        }
        // The biometric variant is stored as plain AES-GCM
        if ("AES_GCM_NoPadding_BIOMETRIC" != storageCipherAlgorithm) {
            // A null requested storage algorithm throws here through the non-null assertion; only
            // the biometric name skips the lookup.
            storageAlgorithm = StorageCipherAlgorithm.valueOf(storageCipherAlgorithm!!)
        }
        val minVersionCode = storageAlgorithm.minVersionCode
        val sdkInt = Build.VERSION.SDK_INT
        // Falls back to the legacy cipher when the device is older than the algorithm requires.
        // Example: a minVersionCode of 23 on SDK 21 gives AES_CBC_PKCS7Padding; on SDK 23 the
        // requested algorithm is kept.
        this.quaternary = if (minVersionCode <= sdkInt) storageAlgorithm else legacyStorageAlgorithm
        if ("AES_GCM_NoPadding_BIOMETRIC" != keyCipherAlgorithm) {
            keyAlgorithm = KeyCipherAlgorithm.valueOf(keyCipherAlgorithm!!)
        }
        // Same SDK check for the key algorithm, falling back to RSA_ECB_PKCS1Padding.
        this.tertiary = if (keyAlgorithm.minVersionCode <= sdkInt) keyAlgorithm else legacyKeyAlgorithm
        // Persists the current pair, not the saved one, only when no complete pair was stored and
        // the options allow writing. Later reads then see the current algorithms as saved.
        if ((savedKeyAlgorithm == null || savedStorageAlgorithm == null) && !options.readOnly) {
            val editor = preferences.edit()
            saveAlgorithms(editor)
            editor.apply()
        }
    }

    /**
     * Provider holder; get() resolves every provider anew on each call.
     */
    constructor(
        executorProvider: Provider?,
        backendsProvider: Provider?,
        workSchedulerFactory: WorkSchedulerFactory?,
        eventStoreProvider: Provider?,
        guardProvider: Provider?
    ) : this(2) {
        this.primary = executorProvider
        this.secondary = backendsProvider
        this.tertiary = workSchedulerFactory
        this.quaternary = eventStoreProvider
        this.quinary = guardProvider
    }

    /**
     * Topic queue: items are stored in the preferences under the fixed key as one string joined by
     * the separator, and the executor is kept in the fifth slot.
     */
    constructor(preferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?) : this(6) {
        this.quaternary = ArrayDeque<String>()
        this.primary = preferences
        this.secondary = "topic_operation_queue"
        this.tertiary = ","
        this.quinary = executor
    }

    constructor(
        threads: Threads,
        graphConfig: GraphConfig,
        streamContext: StreamContext?,
        quirks: CameraQuirks,
        strictMode: StrictMode
    ) : this(0) {
        this.primary = threads
        this.secondary = graphConfig
        this.tertiary = streamContext
        this.quaternary = quirks
        this.quinary = strictMode
    }

    /**
     * The channel is unlimited, so a send fails only after it is closed. Elements the channel
     * drops are passed to the undelivered lambda, and the buffer is shared between processEvents
     * and failPending.
     */
    constructor(undeliveredHandler: UndeliveredHandler?, processor: BatchProcessor?) : this(1) {
        this.primary = undeliveredHandler
        this.secondary = processor
        this.tertiary = Helpers.atomicFlag(false)
        this.quaternary = Channel<Any?>(Channel.UNLIMITED, onUndeliveredElement = UndeliveredLambda(this, 3))
        this.quinary = kotlin.collections.ArrayDeque<Any?>()
    }

    /**
     * The surface processor goes into the first slot and the cameras into the second and third,
     * unlike the order of the parameters.
     */
    constructor(
        primaryCamera: InternalCamera?,
        secondaryCamera: InternalCamera?,
        surfaceProcessor: SurfaceProcessor?
    ) : this(5) {
        this.secondary = primaryCamera
        this.tertiary = secondaryCamera
        this.primary = surfaceProcessor
    }

    /**
     * Wires a capture node for one configuration and must run on the main thread. The node, the
     * stage and the input end up in the third, fourth and fifth slots for close() to use.
     */
    constructor(
        config: CaptureConfig,
        size: Size,
        characteristics: CameraCharacteristics?,
        isVirtualCamera: Boolean
    ) : this(3) {
        SupportUtils.checkMainThread()
        this.primary = config
        // Without an unpacker, the error names the configured target name, or the config's
        // toString when no target name is set.
        val unpacker = config.retrieveOption(UseCaseConfig.OPTION_UNPACKER, null) as OptionUnpacker?
        if (unpacker == null) {
            val configName = config.toString()
            val message = "Implementation is missing option unpacker for " +
                (config.retrieveOption(TargetConfig.OPTION_TARGET_NAME, configName) as String)
            throw IllegalStateException(message)
        }
        val builder = ConfigBuilder()
        unpacker.unpack(config, builder)
        this.secondary = builder.build()
        val captureNode = CaptureNode()
        captureNode.currentRequest = null
        captureNode.imageReader = null
        this.tertiary = captureNode
        val defaultExecutor = CameraExecutors.io()
        // Uses the config's IO executor when one is set and the camera IO executor otherwise; a
        // null result fails requireNonNull.
        val executor = config.retrieveOption(IoConfig.OPTION_IO_EXECUTOR, defaultExecutor) as Executor?
        Objects.requireNonNull(executor)
        val processingStage = ProcessingStage(executor, characteristics)
        this.quaternary = processingStage
        val formats = ArrayList<Int>()
        // Dual format produces two outputs, RAW_SENSOR then JPEG. Otherwise there is one: an explicit
        // buffer format wins; otherwise an output format of JPEG_R or RAW_SENSOR passes through and
        // anything else becomes JPEG.
        if ((config.retrieveOption(ImageInputConfig.OPTION_DUAL_FORMAT, 0) as Int) != 0) {
            formats.add(ImageFormat.RAW_SENSOR)
            formats.add(ImageFormat.JPEG)
        } else {
            val bufferFormat = config.retrieveOption(CaptureConfig.OPTION_BUFFER_FORMAT, null) as Int?
            val format: Int
            if (bufferFormat != null) {
                format = bufferFormat
            } else {
                val outputFormat = config.retrieveOption(ImageInputConfig.OPTION_OUTPUT_FORMAT, null) as Int?
                format = if (outputFormat != null && outputFormat == ImageFormat.JPEG_R) ImageFormat.JPEG_R
                else if (outputFormat != null && outputFormat == ImageFormat.RAW_SENSOR) ImageFormat.RAW_SENSOR else ImageFormat.JPEG
            }
            formats.add(format)
        }
        // Readers and surfaces are sized with this input format, not with the formats list, except
        // for the fixed formats used in the dual-output branch.
        val inputFormat = config.getInputFormat()
        // A configured reader provider is rejected
        if (config.retrieveOption(CaptureConfig.OPTION_READER_PROVIDER, null) != null) {
            throw ClassCastException()
        }
        val primaryEdge = Edge()
        val secondaryEdge = Edge()
        val input = CaptureInput(size, inputFormat, formats, isVirtualCamera, primaryEdge, secondaryEdge)
        this.quinary = input
        // A node accepts its input and its reader only once; a node that already had either fails
        // this check.
        Preconditions.checkState(
            "CaptureNode does not support recreation yet.",
            captureNode.input == null && captureNode.reader == null
        )
        captureNode.input = input
        // One adapter feeds the node, and both combined callbacks reuse it, so the node sees
        // results from both outputs.
        val cameraCallback = CaptureCallbackAdapter(captureNode, 1)
        val hasSecondaryOutput = formats.size > 1
        val reader: ImageReaderSource
        val secondaryReader: MetadataImageReader?
        val secondaryCallback: CaptureCallback?
        val primaryCallback: CaptureCallback
        val consumer: NodeConsumer
        // Real cameras use metadata readers four images deep. Callbacks are combined so that both
        // the node and the reader see each capture result. The primary reader here uses JPEG, not
        // the first listed format.
        if (!isVirtualCamera) {
            if (hasSecondaryOutput) {
                val primaryMetadataReader = MetadataImageReader(size.width, size.height, ImageFormat.JPEG, 4)
                reader = primaryMetadataReader
                primaryCallback = Helpers.combineCallbacks(cameraCallback, primaryMetadataReader.cameraCallback)
                secondaryReader = MetadataImageReader(size.width, size.height, ImageFormat.RAW_SENSOR, 4)
                secondaryCallback = Helpers.combineCallbacks(cameraCallback, secondaryReader.cameraCallback)
            } else {
                val metadataReader = MetadataImageReader(size.width, size.height, inputFormat, 4)
                reader = metadataReader
                primaryCallback = Helpers.combineCallbacks(cameraCallback, metadataReader.cameraCallback)
                secondaryCallback = null
                secondaryReader = null
            }
            consumer = NodeConsumer(captureNode, 0)
        } else {
            // Virtual cameras use a plain reader, also four images deep, with no metadata
            // callback. The node keeps it as imageReader and gets consumer variant 1 instead of 0.
            val readerHandle = CameraExecutors.newImageReader(size.width, size.height, inputFormat, 4)
            reader = WrappedImageReader(readerHandle)
            captureNode.imageReader = reader
            consumer = NodeConsumer(captureNode, 1)
            primaryCallback = cameraCallback
            secondaryCallback = null
            secondaryReader = null
        }
        input.cameraCaptureCallback = primaryCallback
        if (hasSecondaryOutput && secondaryCallback != null) {
            input.secondaryCaptureCallback = secondaryCallback
        }
        // The reader must supply a surface, and the input's surface may be set only once.
        val surface = Objects.requireNonNull(reader.getSurface())
        Preconditions.checkState("The surface is already set.", input.surface == null)
        input.surface = ImmediateSurface(surface, size, inputFormat)
        captureNode.reader = SafeImageReader(reader)
        // Reader availability callbacks run on the main thread, the same thread that close()
        // requires.
        reader.setListener(ListenerLambda(captureNode, 10), CameraExecutors.mainThread())
        if (hasSecondaryOutput && secondaryReader != null) {
            val secondarySurface = secondaryReader.getSurface()
            Preconditions.checkState("The secondary surface is already set.", input.secondarySurface == null)
            // The secondary surface and reader exist only in the dual-output branch, so close()
            // closes them only when there is more than one format.
            input.secondarySurface = ImmediateSurface(secondarySurface, size, inputFormat)
            captureNode.secondaryReader = SafeImageReader(secondaryReader)
            secondaryReader.setListener(ListenerLambda(captureNode, 10), CameraExecutors.mainThread())
        }
        // The input edges route requests into the node through consumer variant 0 or 1 and the
        // secondary edge through variant 2. The output edges route requests to stage variant 0 and
        // errors to stage variant 1.
        primaryEdge.consumer = consumer
        secondaryEdge.consumer = NodeConsumer(captureNode, 2)
        val requestEdge = Edge()
        val errorEdge = Edge()
        val output = CaptureOutput(requestEdge, errorEdge, inputFormat, formats)
        captureNode.output = output
        processingStage.output = output
        requestEdge.consumer = StageConsumer(processingStage, 0)
        errorEdge.consumer = StageConsumer(processingStage, 1)
        // Every processing step is set here, so the stage is ready once the constructor returns.
        processingStage.inputStep = Operation(11)
        val quirks = processingStage.quirks
        processingStage.quirkStep = QuirkOperation(quirks)
        processingStage.cropStep = ImageOperation(9)
        processingStage.encodeStep = Operation(9)
        processingStage.bitmapStep = Operation(10)
        processingStage.effectStep = ImageOperation(10)
        processingStage.jpegStep = DataOperation(9)
        // The raw step is attached only for input format 35 or when the stage forces raw;
        // otherwise it keeps whatever the stage already held.
        if (inputFormat == 35 || processingStage.forceRaw) {
            processingStage.rawStep = DataOperation(10)
        }
    }

    /**
     * Collects the name of every null slot before failing, so one error lists them all. Example:
     * with no surface and no mirror mode the message is "Missing required properties: surface
     * mirrorMode".
     */
    fun buildOutputConfig(): OutputConfig {
        var missing: String
        if ((this.primary as DeferredSurface?) == null) {
            missing = " surface"
        } else {
            missing = ""
        }
        if ((this.secondary as List<*>?) == null) {
            missing = missing + " sharedSurfaces"
        }
        if ((this.tertiary as Int?) == null) {
            missing = missing + " mirrorMode"
        }
        if ((this.quaternary as Int?) == null) {
            missing = missing + " surfaceGroupId"
        }
        if ((this.quinary as DynamicRange?) == null) {
            missing = missing + " dynamicRange"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return OutputConfig(
            this.primary as DeferredSurface?,
            this.secondary as List<*>?,
            this.tertiary as Int?,
            this.quaternary as Int?,
            this.quinary as DynamicRange?
        )
    }

    fun buildAudioSettings(): AudioSettings {
        var missing = ""
        if (!"".isEmpty()) {
            throw IllegalStateException("Missing required properties:" + "")
        }
        // Every slot must hold an Int; a null slot throws on the cast before validation starts.
        val audioSource = this.primary as Int
        val captureSampleRate = this.secondary as Int
        val encodeSampleRate = this.tertiary as Int
        val channelCount = this.quaternary as Int
        val audioFormat = this.quinary as Int
        val settings = AudioSettings(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat)
        // The value -1 marks an unset source or format, while rates and channel count must be
        // positive. Example: a capture rate of 0 and a channel count of -2 give "
        // captureSampleRate channelCount" and an IllegalArgumentException.
        if (audioSource == -1) {
            missing = " audioSource"
        }
        if (captureSampleRate <= 0) {
            missing = missing + " captureSampleRate"
        }
        if (encodeSampleRate <= 0) {
            missing = missing + " encodeSampleRate"
        }
        if (channelCount <= 0) {
            missing = missing + " channelCount"
        }
        if (audioFormat == -1) {
            missing = missing + " audioFormat"
        }
        if (!missing.isEmpty()) {
            throw IllegalArgumentException("Required settings missing or non-positive:" + missing)
        }
        return settings
    }

    /**
     * Compares only the saved and current key algorithms; needsMigration also compares the storage
     * algorithms.
     */
    fun hasKeyChanged(): Boolean {
        return this.primary as KeyCipherAlgorithm != this.tertiary as KeyCipherAlgorithm
    }

    /**
     * Main-thread only. It closes each surface and closes the matching reader only after that
     * surface's termination future completes, so the reader outlives any use of the surface.
     */
    fun close() {
        SupportUtils.checkMainThread()
        val captureNode = this.tertiary as CaptureNode
        SupportUtils.checkMainThread()
        val input = Objects.requireNonNull(captureNode.input)
        val reader = Objects.requireNonNull(captureNode.reader)
        val secondaryReader = captureNode.secondaryReader
        val surface = Objects.requireNonNull(input.surface)
        surface.close()
        val closedSurface = Objects.requireNonNull(input.surface)
        FutureUtils.nonCancellationPropagating(closedSurface.terminationFuture)
            .addListener(SurfaceCloser(reader, 0), CameraExecutors.mainThread())
        // The extra surface has no reader of its own, so its closer gets null.
        val extraSurface = input.extraSurface
        if (extraSurface != null) {
            extraSurface.close()
            FutureUtils.nonCancellationPropagating(input.extraSurface.terminationFuture)
                .addListener(SurfaceCloser(null, 1), CameraExecutors.mainThread())
        }
        if (input.formats.size > 1) {
            val secondarySurface = input.secondarySurface
            if (secondarySurface != null) {
                secondarySurface.close()
                FutureUtils.nonCancellationPropagating(input.secondarySurface.terminationFuture)
                    .addListener(SurfaceCloser(secondaryReader, 2), CameraExecutors.mainThread())
            }
        }
    }

    /**
     * The quirk flag comes from the metadata of the graph's camera id, looked up through the
     * quirks' metadata source on every call.
     */
    fun createSessionState(
        session: GraphSession,
        streamToSurfaceMap: Map<*, *>,
        outputToSurfaceMap: Map<*, *>
    ): CaptureSessionState {
        val threads = this.primary as Threads
        val graphConfig = this.secondary as GraphConfig
        val sessionTemplate = graphConfig.sessionTemplate
        val streamContext = this.tertiary as StreamContext?
        val strictMode = this.quinary as StrictMode
        val quirks = this.quaternary as CameraQuirks
        val metadata = quirks.metadataSource.getMetadata(graphConfig.cameraId)
        val hasQuirk = CameraMetadata.hasQuirk(metadata)
        return CaptureSessionState(
            session,
            threads,
            sessionTemplate,
            streamToSurfaceMap,
            outputToSurfaceMap,
            streamContext,
            strictMode,
            hasQuirk
        )
    }

    /**
     * Builds a new TaskScheduler on each call from fresh provider values; nothing is cached.
     */
    override fun get(): Any {
        val executor = (this.primary as Provider).get() as Executor
        val backends = (this.secondary as Provider).get() as Backends
        val workScheduler = (this.tertiary as WorkSchedulerFactory).get() as WorkScheduler
        val eventStore = (this.quaternary as Provider).get() as EventStore
        val guard = (this.quinary as Provider).get() as Guard
        return TaskScheduler(executor, backends, workScheduler, eventStore, guard)
    }

    fun linkOutputEdge(
        primaryCamera: InternalCamera?,
        secondaryCamera: InternalCamera?,
        primaryEdge: SurfaceEdge,
        secondaryEdge: SurfaceEdge,
        entry: Map.Entry<*, *>
    ) {
        // The entry maps a dual output config to the edge that receives the combined frames.
        val outputEdge = entry.value as SurfaceEdge
        Logger.debug("DualSurfaceProcessorNode", "     -> outputEdge = " + outputEdge)
        val outputConfig = entry.key as DualOutputConfig
        // A camera is passed only when its edge carries a camera transform; otherwise the
        // InputInfo gets null for it.
        val primaryInfo = InputInfo(
            primaryEdge.streamSpec.resolution,
            outputConfig.primaryOutput.cropRect,
            if (primaryEdge.hasCameraTransform) primaryCamera else null,
            outputConfig.primaryOutput.rotationDegrees,
            outputConfig.primaryOutput.mirroring
        )
        val secondaryInfo = InputInfo(
            secondaryEdge.streamSpec.resolution,
            outputConfig.secondaryOutput.cropRect,
            if (secondaryEdge.hasCameraTransform) secondaryCamera else null,
            outputConfig.secondaryOutput.rotationDegrees,
            outputConfig.secondaryOutput.mirroring
        )
        val format = outputConfig.primaryOutput.format
        SupportUtils.checkMainThread()
        outputEdge.checkNotClosed()
        // The linked flag is set before the surface future resolves, so a second call fails even
        // while the first is still pending.
        Preconditions.checkState("Consumer can only be linked once.", !outputEdge.consumerLinked)
        outputEdge.consumerLinked = true
        val settableSurface = outputEdge.settableSurface
        // The transform builds the output from the surface on the main thread, and the callback
        // holder (variant 6) receives the result or failure on the same thread.
        FutureUtils.addCallback(
            FutureUtils.transform(
                settableSurface.getSurfaceFuture(),
                SurfaceTransform(outputEdge, settableSurface, format, primaryInfo, secondaryInfo),
                CameraExecutors.mainThread()
            ),
            CallbackHolder(this, outputEdge, 6, false),
            CameraExecutors.mainThread()
        )
    }

    /**
     * Chooses the storage cipher: AES-GCM with a GCM key cipher gives a biometric task that uses
     * the given Cipher; AES-GCM with any other key cipher gives a standard cipher in mode 1; other
     * algorithms need an implementation and give mode 0. The Cipher argument is used only on the
     * biometric branch.
     */
    @Throws(Exception::class)
    fun createStorage(
        context: Context,
        algorithm: KeyCipher,
        cipher: Cipher?,
        storageAlgorithm: StorageCipherAlgorithm,
    ): StorageCipher {

        val options = this.quinary as StorageOptions
        if (storageAlgorithm == StorageCipherAlgorithm.AES_GCM_NoPadding) {
            if (algorithm is GcmKeyCipher) {
                return BiometricCipherTask(context, cipher, options)
            }
            return StandardStorageCipher(context, algorithm, options, 1)
        }
        if (storageAlgorithm.implementation == null) {
            throw Exception("No implementation available for algorithm: ${storageAlgorithm.name}")
        }
        return StandardStorageCipher(context, algorithm, options, 0)
    }

    /**
     * Builds a new key wrapper from the current key algorithm on each call.
     */
    @Throws(Exception::class)
    fun initializeCurrentKeyWrapper(context: Context): KeyCipher {

        val key = (this.tertiary as KeyCipherAlgorithm).creator
        return key.create(context, (this.quinary as StorageOptions))
    }

    /**
     * Pairs a fresh current key wrapper with the current storage algorithm; the cipher matters
     * only for the biometric case.
     */
    @Throws(Exception::class)
    fun initializeCurrentStorage(context: Context, cipher: Cipher?): StorageCipher {

        val algorithmKey = (this.tertiary as KeyCipherAlgorithm).creator
        val options = this.quinary as StorageOptions
        val algorithm = algorithmKey.create(context, options)
        return createStorage(
            context,
            algorithm,
            cipher,
            this.quaternary as StorageCipherAlgorithm
        )
    }

    /**
     * Same as the current wrapper, but from the saved key algorithm, for reading data written
     * before a migration.
     */
    @Throws(Exception::class)
    fun initializeLegacyKeyWrapper(context: Context): KeyCipher {

        val key = (this.primary as KeyCipherAlgorithm).creator
        return key.create(context, (this.quinary as StorageOptions))
    }

    /**
     * Pairs the saved key algorithm with the saved storage algorithm so existing data can still be
     * decrypted.
     */
    @Throws(Exception::class)
    fun initializeLegacyStorage(context: Context, cipher: Cipher?): StorageCipher {

        val algorithmKey = (this.primary as KeyCipherAlgorithm).creator
        val options = this.quinary as StorageOptions
        val algorithm = algorithmKey.create(context, options)
        return createStorage(
            context,
            algorithm,
            cipher,
            this.secondary as StorageCipherAlgorithm
        )
    }

    /**
     * Prefers the Activity's cache directory and falls back to the Context's; every call builds
     * the path anew, so setting the Activity later changes it.
     */
    fun getShareCacheDir(): File {

        return File(
            ((this.secondary as Activity?) ?: (this.primary as Context)).cacheDir,
            "share_plus",
        )
    }

    /**
     * Acts only for the call that actually closes the channel; later calls find it already closed
     * and do nothing. Items already in the buffer and those drained from the channel are passed
     * together as one list, then cleared.
     */
    fun failPending(cause: Throwable) {
        val buffer = this.quinary as kotlin.collections.ArrayDeque<Any?>
        val channel = this.quaternary as Channel<Any?>
        if (channel.close(cause)) {
            var result = channel.tryReceive()
            while (!result.isFailure) {
                buffer.addLast(result.getOrThrow())
                result = channel.tryReceive()
            }
            if (!buffer.isEmpty()) {
                // Hand everything that was never processed to the handler
                (this.primary as (List<Any?>) -> Unit).invoke(buffer.toList())
                buffer.clear()
            }
        }
    }

    /**
     * Kind 8 moves data from the encrypted preferences to plain preferences under the plugin's
     * cipher. The plugin switches to the plain preferences only after migrate succeeds; on failure
     * it keeps the encrypted preferences. In both cases the completion reports success, so callers
     * never see this error.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            8 -> {
                result as Void?
                val completion = this.quaternary as Completion
                val preferences = this.secondary as SharedPreferences
                val encryptedPreferences = this.primary as EncryptedPreferences
                val plugin = this.quinary as SecureStorage
                try {
                    plugin.migrate(encryptedPreferences, preferences, plugin.storageCipher)
                    plugin.preferences = preferences
                    Log.i(
                        "FlutterSecureStorage",
                        "Migration completed successfully. Now using custom cipher storage."
                    )
                    SecureStorage.cleanUp(this.tertiary as CallbackHolder)
                    completion.onSuccess(null)
                } catch (e: Exception) {
                    Log.e(
                        "FlutterSecureStorage",
                        "Migration failed. Falling back to EncryptedSharedPreferences.",
                        e
                    )
                    plugin.preferences = encryptedPreferences
                    completion.onSuccess(null)
                }
            }

            else -> {
                // Any other kind runs after biometric authentication. The result is checked first,
                // then the authenticated Cipher in the first slot builds the current storage. The
                // map in the second slot is re-encrypted into the preferences in the third, and
                // the plugin's cipher changes only if that succeeds.
                ResultChecks.check(result)
                val deferred = this.quaternary as BiometricCipherTask
                val plugin = this.quinary as SecureStorage

                try {
                    Log.d(
                        "FlutterSecureStorage",
                        "Step 5/6: Initializing current biometric cipher..."
                    )
                    val storage = plugin.cipherConfig.initializeCurrentStorage(plugin.context, this.primary as Cipher?)

                    Log.d(
                        "FlutterSecureStorage",
                        "Step 6/6: Encrypting all data with current biometric cipher..."
                    )
                    SecureStorage.encryptAll(this.secondary as HashMap<*, *>?, this.tertiary as SharedPreferences?, storage)
                    plugin.storageCipher = storage

                    Log.i(
                        "FlutterSecureStorage",
                        "Non-biometric→Biometric migration completed! Data now requires biometric authentication."
                    )

                    deferred.onSuccess(null)
                } catch (e: Exception) {
                    Log.e(
                        "FlutterSecureStorage",
                        "Failed to complete migration after authentication",
                        e
                    )
                    deferred.onError(e)
                }
            }
        }
    }

    /**
     * Kind 8 treats a cipher failure like a failed migration: it stays on the encrypted
     * preferences and still reports success. Other kinds wrap the authentication error and reject
     * the deferred task.
     */
    override fun onError(e: Exception) {
        when (kind) {
            8 -> {
                Log.e(
                    "FlutterSecureStorage",
                    "Cipher initialization failed during migration. Using EncryptedSharedPreferences.",
                    e
                )
                (this.quinary as SecureStorage).preferences = this.primary as EncryptedPreferences
                (this.quaternary as Completion).onSuccess(null)
            }

            else -> {
                Log.e(
                    "FlutterSecureStorage",
                    "Biometric authentication failed for migration",
                    e
                )
                (this.quaternary as BiometricCipherTask).onError(
                    Exception("Migration cancelled: Biometric authentication failed", e)
                )
            }
        }
    }

    /**
     * True when either algorithm differs. Example: saved RSA and AES-CBC with current AES-GCM for
     * both gives true; an SDK fallback to the legacy pair on both gives false.
     */
    fun needsMigration(): Boolean {
        return this.primary as KeyCipherAlgorithm != this.tertiary as KeyCipherAlgorithm ||
                this.secondary as StorageCipherAlgorithm != this.quaternary as StorageCipherAlgorithm
    }

    @Throws(IOException::class)
    override fun shareFiles(arguments: Map<String?, Any?>) {
        val context = this.primary as Context

        val cachePath = getShareCacheDir()

        // Clears the previous share's copies first: the top-level files, then the folder, and only
        // when the listing is not empty.
        cachePath.listFiles()
            ?.takeIf { cachePath.exists() && it.isNotEmpty() }
            ?.also { files ->
                files.forEach(File::delete)
                cachePath.delete()
            }

        val text = arguments["text"] as String?
        val uri = arguments["uri"] as String?
        val subject = arguments["subject"] as String?
        val title = arguments["title"] as String?

        val path = arguments["paths"]
            .let { it as List<*>? }
            ?.mapNotNull { it as? String }

        val mimeTypes = arguments["mimeTypes"]
            .let { it as List<*>? }
            ?.mapNotNull { it as? String }

        // A missing paths argument gives null, which selects the text-only share below; an empty
        // list gives an empty URI list, which is rejected.
        val uris = path?.let { strategies ->

            ArrayList<Uri>(strategies.size).apply {

                strategies.forEach { strategy ->

                    val sourceFile = File(strategy)

                    // Canonical paths resolve ".." and symlinks before the prefix test; a path
                    // that cannot be resolved counts as outside the cache folder.
                    fun insideGuardedPath(f: File): Boolean {
                        return try {
                            val canonicalPath = f.canonicalPath
                            canonicalPath.startsWith(getShareCacheDir().canonicalPath)
                        } catch (e: IOException) {
                            false
                        }
                    }
                    if (insideGuardedPath(sourceFile)) {
                        throw IOException("Shared file can not be located in '${getShareCacheDir().canonicalPath}'")
                    }

                    // place in root level of the cache dir
                    val outputFile: File = run {
                        // Copies are flat, keeping only the file name, and overwrite an existing
                        // copy of the same name.
                        val f = getShareCacheDir()
                        if (!f.exists()) {
                            f.mkdirs()
                        }
                        val targetName = sourceFile.name
                        File(f, targetName)
                    }

                    sourceFile.copyTo(outputFile, true)
                    // The authority comes from the lazy fourth slot, computed on first use.
                    val fileUri =
                        FileProvider.getUriForFile(
                            (this@PluginTaskHandler.secondary as Activity?) ?: context,
                            (this@PluginTaskHandler.quaternary as Lazy<*>).value as String,
                            outputFile,
                        )
                    add(fileUri)
                }
            }
        }

        val intent = Intent().apply {
            when {
                // A text-only share prefers the uri argument over the text for the body, and adds
                // subject and title only when they are not blank.
                uris == null -> {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, uri ?: text)
                    subject?.takeIf { !it.isBlank() }
                        ?.also { putExtra(Intent.EXTRA_SUBJECT, it) }
                    title?.takeIf { !it.isBlank() }
                        ?.also { putExtra(Intent.EXTRA_TITLE, it) }
                }

                uris.isEmpty() -> throw IOException("Error sharing files: No files found")

                uris.size == 1 -> {
                    val mimeType =
                        mimeTypes
                            .takeUnless { it.isNullOrEmpty() }
                            ?.run { get(0) } ?: "*/*"

                    action = Intent.ACTION_SEND
                    type = mimeType
                    putExtra(Intent.EXTRA_STREAM, uris[0])
                }

                else -> {
                    action = Intent.ACTION_SEND_MULTIPLE
                    // Use the shared MIME type, the shared top-level type with "/*", or "*/*"
                    type =
                        mimeTypes
                            .takeUnless { it.isNullOrEmpty() }
                            ?.run {
                                if (size == 1) {
                                    first()
                                } else {
                                    var commonType = first()
                                    for (i in 1..lastIndex) {
                                        if (commonType != this[i]) {
                                            if (topicPrefix(commonType) != topicPrefix(this[i])) {
                                                commonType = "*/*"
                                                break
                                            }
                                            commonType = topicPrefix(this[i]) + "/*"
                                        }
                                    }
                                    commonType
                                }
                            }
                            ?: "*/*"
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                }
            }
            // File shares carry the text as an extra and grant read access to the receiver of the
            // intent.
            if (uris != null) {
                text?.takeIf { !it.isBlank() }
                    ?.also { putExtra(Intent.EXTRA_TEXT, it) }
                subject?.takeIf { !it.isBlank() }
                    ?.also { putExtra(Intent.EXTRA_SUBJECT, it) }
                title?.takeIf { !it.isBlank() }
                    ?.also { putExtra(Intent.EXTRA_TITLE, it) }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        // The chooser reports the chosen target as a broadcast to the share receiver;
        // FLAG_UPDATE_CURRENT makes repeated shares reuse request code 0 with the new extras.
        val receiver = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, SharePlusPendingIntent::class.java),
            ((this.quinary as Lazy<*>).value as Number).toInt()
                    or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val chooserIntent = Intent.createChooser(intent, title, receiver.intentSender)

        // Grant temporary uri permissions to every app that can handle the chooser intent.
        if (uris != null) {
            // Grants read and write access on each shared URI to each package that resolves the
            // chooser intent.
            val resInfoList = ((this.secondary as Activity?) ?: context).packageManager
                .queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)

            resInfoList.forEach { resolveInfo ->
                val packageName = resolveInfo.activityInfo.packageName
                uris.forEach { sharedUri ->
                    ((this.secondary as Activity?) ?: context).grantUriPermission(
                        packageName, sharedUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            }
        }

        // With an Activity, the result comes back through onActivityResult with request code
        // 22643. Without one, the chooser needs a new task, and the pending result is answered at
        // once with the unavailable marker.
        val activity = this.secondary as Activity?
        if (activity != null) {
            activity.startActivityForResult(chooserIntent, 22643)
        } else {
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val shareResultManager = this.tertiary as ShareResultManager
            // The compare-and-set ensures the pending result is answered at most once, and it is
            // cleared afterwards.
            if (shareResultManager.callbackCalled.compareAndSet(false, true)) {
                shareResultManager.pendingResult
                    ?.also { it.success("dev.fluttercommunity.plus/share/unavailable") }
                    ?.also { shareResultManager.pendingResult = null }
            }
            context.startActivity(chooserIntent)
        }
    }

    /**
     * Writes the current algorithms under the same keys the constructor reads; the caller must
     * apply or commit the editor.
     */
    fun saveAlgorithms(editor: SharedPreferences.Editor) {
        editor.putString("FlutterSecureSAlgorithmKey", (this.tertiary as KeyCipherAlgorithm).name)
        editor.putString("FlutterSecureSAlgorithmStorage", (this.quaternary as StorageCipherAlgorithm).name)
    }

    /**
     * Returns false only once the channel is closed, since its capacity is unlimited.
     */
    fun enqueue(event: Event): Boolean {
        return (this.quaternary as Channel<Any?>).trySend(event).isSuccess
    }

    companion object {
        @JvmField
        var counter: Int = 0

        /**
         * Waits for one event, then drains everything already queued into the buffer and processes
         * the batch. It repeats while the processor removes items and goes back to waiting once a
         * pass leaves the buffer unchanged. Any failure, including cancellation, fails the pending
         * items and is rethrown.
         */
        @JvmStatic
        suspend fun processEvents(handler: PluginTaskHandler) {
            val channel = handler.quaternary as Channel<Any?>
            val buffer = handler.quinary as kotlin.collections.ArrayDeque<Any?>
            try {
                while (true) {
                    buffer.addLast(channel.receive())
                    while (!buffer.isEmpty()) {
                        // Collect everything already queued, then process the batch
                        var result = channel.tryReceive()
                        while (!result.isFailure) {
                            buffer.addLast(result.getOrThrow())
                            result = channel.tryReceive()
                        }
                        val sizeBeforeProcessing = buffer.size
                        (handler.secondary as BatchProcessor).process(buffer)
                        if (sizeBeforeProcessing == buffer.size) {
                            break
                        }
                    }
                }
            } catch (e: Throwable) {
                handler.failPending(e)
                throw e
            }
        }

        /**
         * The load runs under the queue's lock. An empty stored string, or one without the
         * separator, gives an empty queue.
         */
        @JvmStatic
        fun loadTopicQueue(preferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?): PluginTaskHandler {
            val topicQueue = PluginTaskHandler(preferences, executor)
            val queue = topicQueue.quaternary as ArrayDeque<String>
            synchronized(queue) {
                queue.clear()
                val string = (topicQueue.primary as SharedPreferences).getString(topicQueue.secondary as String, "")
                if (TextUtils.isEmpty(string) || !string!!.contains(topicQueue.tertiary as String)) {
                    return topicQueue
                }
                // The separator is used as a regex, and empty pieces are dropped. Example: "a,b,"
                // splits into "a", "b" and "" and loads [a, b].
                val items = string.split(Regex(topicQueue.tertiary as String))
                if (items.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }
                for (item in items) {
                    if (!TextUtils.isEmpty(item)) {
                        queue.add(item)
                    }
                }
            }
            return topicQueue
        }

        /**
         * Returns the part before the first slash, for example "image" for "image/png", and "*"
         * for null or a value with no slash.
         */
        @JvmStatic
        fun topicPrefix(mimeType: String?): String {
            if (mimeType != null && mimeType.contains("/")) {
                return mimeType.substring(0, mimeType.indexOf("/"))
            }
            return "*"
        }
    }
}
