package app.core.data.local.store.dialogs;

import t.tc.mtm.slky.cegcp.dialogs.LanguageConfig;

/**
 * Access to the config table t_config: one stored config per language.
 */
public interface ConfigDao {

    void insert(LanguageConfig config);

    void deleteAll();
}
