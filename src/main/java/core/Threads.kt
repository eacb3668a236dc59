package core

/** The camera's thread bundle. */
class Threads
