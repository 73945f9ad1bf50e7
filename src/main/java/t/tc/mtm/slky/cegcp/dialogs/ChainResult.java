/*
 * Wraps a chain step's output Data as either a Success or a Failure, with static factories
 * choosing the subclass and the no-argument forms defaulting to Data.EMPTY. Both subclasses
 * compare by exact runtime class plus output data, so a Success never equals a Failure, even when
 * both hold the same data.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.huawei.location.lite.common.chain.Data;

/**
 * 链的结果，用于传递成功或失败结果
 */
public abstract class ChainResult {
	/**
	 * 成功结果
	 *
	 * @param outputData 输出参数
	 * @return ChainResult
	 */
	public static ChainResult createSuccess(Data outputData) {
		return new Success(outputData);
	}

	/**
	 * 失败结果（空输出参数）
	 *
	 * @return ChainResult
	 */
	public static ChainResult createEmptyFailure() {
		// Goes through the no-argument Failure constructor, so the result carries Data.EMPTY
		// rather than null.
		return new Failure();
	}

	/**
	 * 失败结果
	 *
	 * @param outputData 输出参数
	 * @return ChainResult
	 */
	public static ChainResult createFailure(Data outputData) {
		return new Failure(outputData);
	}

	/**
	 * 获得结果输出参数
	 *
	 * @return Data
	 */
	public Data getOutputData() {
		return outputData;
	}

	/**
	 * Set only by the subclass constructors; a null value here makes equals and hashCode throw
	 * NullPointerException.
	 */
	public Data outputData;

	/**
	 * ChainResult 的实现：成功。
	 */
	public final static class Success extends ChainResult {

		public Success() {
			this(Data.EMPTY);
		}

		public Success(Data outputData) {
			this.outputData = outputData;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}

			// getClass rather than instanceof keeps Success and Failure unequal to each other.
			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			Success success = (Success) o;

			return outputData.equals(success.outputData);
		}

		@Override
		public int hashCode() {
			// The offsets added here and in Failure differ, so a Success and a Failure holding
			// equal data get different hash codes.
			return outputData.hashCode() + 483703957;
		}

		@Override
		public String toString() {
			return "Success {" + "outputData=" + outputData + '}';
		}
	}

	/**
	 * ChainResult 的实现：失败。
	 */
	public final static class Failure extends ChainResult {
		public Failure() {
			this(Data.EMPTY);
		}

		public Failure(Data outputData) {
			this.outputData = outputData;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}

			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			Failure failure = (Failure) o;

			return outputData.equals(failure.outputData);
		}

		@Override
		public int hashCode() {
			return outputData.hashCode() - 1087636498;
		}

		@Override
		public String toString() {
			return "Failure {" + "outputData=" + outputData + '}';
		}
	}
}
