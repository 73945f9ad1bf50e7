/*
 * Plain holder pairing a ConfigModel with a language string.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.config.ConfigModel

class LanguageConfig(
    val configModel: ConfigModel,
    val language: String)
