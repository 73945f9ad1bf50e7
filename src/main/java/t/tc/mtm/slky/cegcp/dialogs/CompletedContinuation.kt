@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CancelHandler

import kotlinx.coroutines.CancellableContinuationImpl

/**
 * 완료된 계속(continuation)을 나타냅니다.
 *
 * @param result 결과값
 * @param cancelHandler 취소 핸들러
 * @param onCancellation 취소 시 실행할 코드
 * @param idempotentResume idempotent resume 값
 * @param cancelCause 취소 원인
 */
public data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * 취소 원인이 존재하는지 여부를 반환합니다.
     * @return 취소 원인이 있으면 true, 없으면 false
     */
    fun hasCancelCause(): Boolean {
        // Only cancelCause is checked, so handlers set without a cause still report false.
        return cancelCause != null
    }
    
    /**
     * 주어진 continuation에서 취소 핸들러와 onCancellation 콜백을 호출합니다.
     */
    public fun invokeHandlers(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        // The cancel handler runs before onCancellation. Each is skipped when null, and both get
        // the same cause.
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { handler -> cont.callOnCancellation<Any?>({ c, _, _ -> handler(c) }, cause, result) }
    }
}
