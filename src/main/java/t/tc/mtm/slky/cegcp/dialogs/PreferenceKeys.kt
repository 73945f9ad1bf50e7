@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package t.tc.mtm.slky.cegcp.dialogs

import androidx.datastore.preferences.core.Preferences as PreferenceStore

/**
 * These factories only fix the value type; the name is passed through unchanged, with no check for
 * empty or repeated names.
 */
public fun booleanKey(name: String): PreferenceStore.Key<Boolean> = PreferenceStore.Key(name)

public fun doubleKey(name: String): PreferenceStore.Key<Double> = PreferenceStore.Key(name)

public fun floatKey(name: String): PreferenceStore.Key<Float> = PreferenceStore.Key(name)

public fun intKey(name: String): PreferenceStore.Key<Int> = PreferenceStore.Key(name)

public fun longKey(name: String): PreferenceStore.Key<Long> = PreferenceStore.Key(name)

public fun stringKey(name: String): PreferenceStore.Key<String> = PreferenceStore.Key(name)

public fun stringSetKey(name: String): PreferenceStore.Key<Set<String>> = PreferenceStore.Key(name)
