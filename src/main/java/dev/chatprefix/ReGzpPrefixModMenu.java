/*
 * Registers the config screen with Mod Menu: the factory builds a PrefixConfigScreen with the
 * current screen as the parent to switch back to.
 */
package dev.chatprefix;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ReGzpPrefixModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PrefixConfigScreen::new;
    }
}
