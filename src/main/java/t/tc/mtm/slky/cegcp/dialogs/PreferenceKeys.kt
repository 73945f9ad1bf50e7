package t.tc.mtm.slky.cegcp.dialogs

/**
 * These factories only fix the value type; the name is passed through unchanged, with no check for
 * empty or repeated names.
 */
public fun booleanKey(name: String): PreferenceStore.PreferenceKey<Boolean> = PreferenceStore.PreferenceKey(name)

public fun doubleKey(name: String): PreferenceStore.PreferenceKey<Double> = PreferenceStore.PreferenceKey(name)

public fun floatKey(name: String): PreferenceStore.PreferenceKey<Float> = PreferenceStore.PreferenceKey(name)

public fun intKey(name: String): PreferenceStore.PreferenceKey<Int> = PreferenceStore.PreferenceKey(name)

public fun longKey(name: String): PreferenceStore.PreferenceKey<Long> = PreferenceStore.PreferenceKey(name)

public fun stringKey(name: String): PreferenceStore.PreferenceKey<String> = PreferenceStore.PreferenceKey(name)

public fun stringSetKey(name: String): PreferenceStore.PreferenceKey<Set<String>> = PreferenceStore.PreferenceKey(name)
