package lib.tracking.runtime.support.common.dialogs

/** The Koin-registered ErrorLogger. */
class ErrorLoggerImpl : ErrorLogger
