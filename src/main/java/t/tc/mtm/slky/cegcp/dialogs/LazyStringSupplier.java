/*
 * Supplies a string from StringModule on every get call without caching it, throwing
 * NullPointerException when none is returned. The single instance is created when the holder class
 * is first loaded.
 */
package t.tc.mtm.slky.cegcp.dialogs;

/**
 * 单例字符串提供者，每次 get() 都重新读取并校验字符串值。
 */
public final class LazyStringSupplier implements ValueSupplier<String> {
	public static LazyStringSupplier getInstance() {
		return InstanceHolder.getInstance();
	}

	@Override
	public String get() {
		return loadValue();
	}

	public static String loadValue() {
		return java.util.Objects.requireNonNull(StringModule.provideString());
	}

	public static final class InstanceHolder {
		public static LazyStringSupplier getInstance() {
			return INSTANCE;
		}

		public static final LazyStringSupplier INSTANCE = new LazyStringSupplier();
	}
}
