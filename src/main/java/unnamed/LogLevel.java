/*
 * Maps FFmpeg's numeric log levels to constants and back; from looks for an exact match among all
 * constants.
 */
package unnamed;

/**
 * Severity of an FFmpeg log line, from the quietest to the most detailed, with FFmpeg's numeric
 * level.
 */
public enum LogLevel {
    AV_LOG_STDERR(-16),
    AV_LOG_QUIET(-8),
    AV_LOG_PANIC(0),
    AV_LOG_FATAL(8),
    AV_LOG_ERROR(16),
    AV_LOG_WARNING(24),
    AV_LOG_INFO(32),
    AV_LOG_VERBOSE(40),
    AV_LOG_DEBUG(48),
    AV_LOG_TRACE(56);

    public final int value;

    LogLevel(int value) {
        this.value = value;
    }

    /** The level with this numeric value; unknown values count as AV_LOG_TRACE. */
    public static LogLevel from(int value) {
        // A linear search over the ten constants: from(24) gives AV_LOG_WARNING, and from(20)
        // falls through to AV_LOG_TRACE.
        for (LogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return AV_LOG_TRACE;
    }
}
