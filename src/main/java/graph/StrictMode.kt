package graph

/** The camera graph's strict-mode setting. */
class StrictMode
