package flutter.platform

import graph.MetadataSource

/** Per-device camera quirks, read from the cameras' metadata. */
class CameraQuirks(val metadataSource: MetadataSource)
