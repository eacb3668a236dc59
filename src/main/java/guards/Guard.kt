package guards

/** Guards the event store's critical sections. */
class Guard
