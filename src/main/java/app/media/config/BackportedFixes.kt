package app.media.config

/** Owner of the platform's backported-fix set. */
class BackportedFixes
