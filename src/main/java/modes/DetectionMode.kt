package modes

enum class DetectionMode {
    /** One frame at a time: frames arriving while the scanner is busy are dropped. */
    NORMAL,

    /** Every frame is processed. */
    UNRESTRICTED,
}
