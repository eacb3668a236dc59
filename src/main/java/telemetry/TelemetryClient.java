package telemetry;

/** Client telemetry logger. */
public class TelemetryClient {
}
