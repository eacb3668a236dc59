package quirk

/** Value of the backported-fix quirk. */
class BackportedFixResult
