/*
 * Client screen for editing the chat prefix, the preview player name and its colour codes, and
 * four chat-channel toggles, with live previews of how the codes style messages. method_25426
 * builds the widgets from ChatPrefixConfig after reloading it. The toggle buttons only flip fields
 * on this screen, and nothing reaches the config until Save or the presets button calls
 * ChatPrefixConfig.save. Each frame, method_25394 draws the panels, a scaled colour-code guide and
 * three preview lines, all styled by createPreviewText from the current field text. Cancel and
 * close switch back to the parent screen without saving.
 */
package dev.chatprefix;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
final class PrefixConfigScreen extends class_437 {
    /**
     * Icon drawn on both sides of the roleplay preview as a 16 by 16 image.
     */
    private static final class_2960 HAND_TEXTURE = class_2960.method_60655("regzp_prefixmod", "textures/gui/hand.png");

    private final class_437 parent;

    private class_342 prefixInput;
    private class_342 playerNameInput;
    private class_342 playerNameColorInput;
    /**
     * Pending toggle states, loaded from the config in method_25426 and written back only by
     * saveAndClose or openPresets; pressing a toggle button changes just these fields.
     */
    private boolean normalChatEnabled;
    private boolean radioEnabled;
    private boolean roleplayActionsEnabled;
    private boolean radiostationEnabled;

    PrefixConfigScreen(class_437 parent) {
        super(class_2561.method_43470("ReChat"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // Picks up edits made to the config file since it was last read.
        ChatPrefixConfig.reloadIfChanged();

        this.prefixInput = new class_342(
            this.field_22793,
            centerX - 120,
            34,
            240,
            20,
            class_2561.method_43470("Префикс")
        );
        this.prefixInput.method_1880(128);
        this.prefixInput.method_1852(ChatPrefixConfig.getLoadedPrefix());
        this.method_37063(this.prefixInput);
        this.method_48265(this.prefixInput);

        this.playerNameInput = new class_342(
            this.field_22793,
            centerX - 120,
            58,
            145,
            20,
            class_2561.method_43470("Имя")
        );
        this.playerNameInput.method_1852(ChatPrefixConfig.getPreviewPlayerName());
        this.playerNameInput.method_1880(32);
        this.method_37063(this.playerNameInput);

        this.playerNameColorInput = new class_342(
            this.field_22793,
            centerX + 30,
            58,
            90,
            20,
            class_2561.method_43470("Цвет")
        );
        this.playerNameColorInput.method_1852(ChatPrefixConfig.getPreviewPlayerNameColor());
        this.playerNameColorInput.method_1880(32);
        this.playerNameColorInput.method_47404(class_2561.method_43470("Цвет"));
        this.method_37063(this.playerNameColorInput);

        // The toggles are re-read from the config on every initialisation, so any unsaved toggle
        // changes are replaced by the stored values.
        this.normalChatEnabled = ChatPrefixConfig.isNormalChatEnabled();
        this.radioEnabled = ChatPrefixConfig.isRadioEnabled();
        this.roleplayActionsEnabled = ChatPrefixConfig.isRoleplayActionsEnabled();
        this.radiostationEnabled = ChatPrefixConfig.isRadiostationEnabled();

        this.method_37063(class_4185.method_46430(
            toggleText("Обычный чат", this.normalChatEnabled),
            button -> {
                this.normalChatEnabled = !this.normalChatEnabled;
                button.method_25355(toggleText("Обычный чат", this.normalChatEnabled));
            }
        ).method_46434(centerX - 110, 82, 220, 18).method_46431());

        this.method_37063(class_4185.method_46430(
            toggleText("Рация (/r)", this.radioEnabled),
            button -> {
                this.radioEnabled = !this.radioEnabled;
                button.method_25355(toggleText("Рация (/r)", this.radioEnabled));
            }
        ).method_46434(centerX - 110, 102, 220, 18).method_46431());

        // Each toggle flips its field and relabels its own button. This row holds two 205-wide
        // buttons side by side, starting at centerX - 210 and centerX + 5.
        this.method_37063(class_4185.method_46430(
            toggleText("RP-действия (*...*)", this.roleplayActionsEnabled),
            button -> {
                this.roleplayActionsEnabled = !this.roleplayActionsEnabled;
                button.method_25355(toggleText("RP-действия (*...*)", this.roleplayActionsEnabled));
            }
        ).method_46434(centerX - 210, 122, 205, 18).method_46431());

        this.method_37063(class_4185.method_46430(
            toggleText("Вышки(игнор !)", this.radiostationEnabled),
            button -> {
                this.radiostationEnabled = !this.radiostationEnabled;
                button.method_25355(toggleText("Вышки(игнор !)", this.radiostationEnabled));
            }
        ).method_46434(centerX + 5, 122, 205, 18).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Пресеты (1–9)"),
            button -> openPresets()
        ).method_46434(centerX - 110, 296, 220, 18).method_46431());

        // Save and Cancel sit at y 318, pulled up to 28 pixels above the bottom on short screens:
        // a height of 300 gives 272.
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Сохранить"),
            button -> saveAndClose()
        ).method_46434(centerX - 102, Math.min(this.field_22790 - 28, 318), 100, 20).method_46431());

        // Cancel only switches back to the parent, so edits in the fields and toggles are dropped.
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Отмена"),
            button -> this.method_25419()
        ).method_46434(centerX + 2, Math.min(this.field_22790 - 28, 318), 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaTicks) {
        // The panel bands painted below (8 to 32 and 146 to 290) lie between the widget rows,
        // because they are drawn after the superclass has drawn the widgets.
        super.method_25394(graphics, mouseX, mouseY, deltaTicks);

        // The panel spans 220 pixels on either side of the centre, kept 4 pixels from the screen
        // edges: a width of 854 gives 207 to 647, and a width of 300 gives 4 to 296.
        int sideMargin = Math.max(4, this.field_22789 / 2 - 220);
        int panelRight = Math.min(this.field_22789 - 4, this.field_22789 / 2 + 220);
        graphics.method_25294(sideMargin, 8, panelRight, 26, 0xF0101010);
        graphics.method_25294(sideMargin, 26, panelRight, 32, 0xF0101010);
        graphics.method_25294(sideMargin, 146, panelRight, 290, 0xF0101010);
        // Two-pixel accent strips along the top of the title band and the bottom of the guide and
        // preview band.
        graphics.method_25294(sideMargin, 8, panelRight, 10, 0xFF8757B5);
        graphics.method_25294(sideMargin, 288, panelRight, 290, 0xFF8757B5);

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFF);
        graphics.method_25303(this.field_22793, "Префикс:", this.field_22789 / 2 - 210, 40, 0xA0A0A0);
        graphics.method_25303(this.field_22793, "Имя:", this.field_22789 / 2 - 210, 64, 0xA0A0A0);
        this.drawGuide(graphics, sideMargin + 8, panelRight - sideMargin - 16);

        // Normal-chat preview: the name is styled by the colour field's codes, and the greeting is
        // styled by the prefix only while that toggle is on; an empty code string leaves the
        // default style.
        graphics.method_27535(
            this.field_22793,
            class_2561.method_43470("Обычный чат: ")
                .method_10852(createPreviewText(this.getPreviewNameColor(), this.getPreviewName()))
                .method_10852(class_2561.method_43470("-"))
                .method_10852(createPreviewText(this.normalChatEnabled ? this.prefixInput.method_1882() : "", "Привет")),
            this.field_22789 / 2 - 210,
            224,
            0xFFFFFF
        );
        this.drawRadioPreview(graphics, this.field_22789 / 2 - 210, 242);
        this.drawRoleplayPreview(graphics, this.field_22789 / 2 - 210, 260);
    }

    @Override
    public void method_25419() {
        // Switches back to the screen this one was opened from; Cancel uses it, and so does
        // saveAndClose after writing the config.
        this.field_22787.method_1507(this.parent);
    }

    private void saveAndClose() {
        // All three field texts and all four toggles are written in one call before leaving.
        ChatPrefixConfig.save(this.prefixInput.method_1882(), this.playerNameInput.method_1882(), this.playerNameColorInput.method_1882(), this.normalChatEnabled, this.radioEnabled, this.roleplayActionsEnabled, this.radiostationEnabled);
        this.method_25419();
    }

    private void openPresets() {
        // Saving first means the presets screen, and this screen when method_25426 next fills its
        // fields from ChatPrefixConfig, see the current edits instead of the stored ones.
        ChatPrefixConfig.save(this.prefixInput.method_1882(), this.playerNameInput.method_1882(), this.playerNameColorInput.method_1882(), this.normalChatEnabled, this.radioEnabled, this.roleplayActionsEnabled, this.radiostationEnabled);
        this.field_22787.method_1507(new PresetConfigScreen(this));
    }

    /**
     * Draws three segments left to right, each placed at the measured width of the text before it,
     * so they form one line: a label, a frequency tag, then the greeting with the prefix applied
     * only when the radio toggle is on.
     */
    private void drawRadioPreview(class_332 graphics, int x, int y) {
        String label = "Сообщения из рации: ";
        String frequencyPrefix = "\uD83D\uDCF60MHz -";

        graphics.method_25303(this.field_22793, label, x, y, 0xFFFFFF);
        int currentX = x + this.field_22793.method_1727(label);

        graphics.method_27535(
            this.field_22793,
            class_2561.method_43470(frequencyPrefix)
                .method_10862(class_2583.field_24360.method_36139(0xF8F8B4)),
            currentX,
            y,
            0xFFFFFF
        );
        currentX += this.field_22793.method_1727(frequencyPrefix);

        graphics.method_27535(
            this.field_22793,
            class_2561.method_43470(" ")
                .method_10852(createPreviewText(this.radioEnabled ? this.prefixInput.method_1882() : "", "Привет")),
            currentX,
            y,
            0xFFFFFF
        );
    }

    private void drawGuide(class_332 graphics, int x, int width) {
        String guide = "Цвета: &0 чёрный; &1 тёмно-синий; &2 тёмно-зелёный; &3 тёмно-бирюзовый; "
            + "&4 тёмно-красный; &5 фиолетовый; &6 золотой; &7 серый; &8 тёмно-серый; "
            + "&9 синий; &a зелёный; &b бирюзовый; &c красный; &d светло-фиолетовый; "
            + "&e жёлтый; &f белый.\nСтили: &l жирный, &o курсив, &r сброс. "
            + "Hex: &#RRGGBB. Пример: &5&l.\n"
            + "&p1–&p9 в сообщении вставляют префикс пресета. В поле префикса не раскрываются.";
        // The loop checks the total height, line count × (line height + 1) × scale. For example, 8
        // lines with a 10-pixel step need 80 > 64, so the scale drops to 0.95 and the text is
        // rewrapped.
        float scale = 1.0F;
        List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43470(guide), width);
        // Shrink the text until it fits into 64 pixels of height, but not below half size
        while (lines.size() * (this.field_22793.field_1742 + 1) * scale > 64.0F && scale > 0.5F) {
            scale -= 0.05F;
            // Wrapping at width / scale keeps the scaled lines as wide as the panel: a width of
            // 400 at scale 0.8 wraps at 500 units, which are drawn as 400 pixels.
            lines = this.field_22793.method_1728(class_2561.method_43470(guide), (int) (width / scale));
        }

        // Drawing is limited to the band from 152 to 218, so text that is still too tall at the
        // scale floor is cut off. The push and pop around the translate and scale keep the
        // transform from affecting later drawing.
        graphics.method_44379(x, 152, x + width, 218);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(x, 152.0F, 0.0F);
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        int lineY = 0;
        for (class_5481 line : lines) {
            graphics.method_35720(this.field_22793, line, 0, lineY, 0xFFFFFF);
            // Lines are stepped in unscaled units, and the pose scale shrinks the spacing along
            // with the glyphs.
            lineY += this.field_22793.field_1742 + 1;
        }
        graphics.method_51448().method_22909();
        graphics.method_44380();
    }

    /**
     * The 16-pixel icon starts at y, and the text is drawn 2 pixels lower to line up with it.
     * After each icon x moves 18, and after each text it moves by the text's plain width plus 4.
     */
    private void drawRoleplayPreview(class_332 graphics, int x, int y) {
        graphics.method_25303(this.field_22793, "RP-действие: *", x, y + 2, 0xFFFFFF);
        int currentX = x + this.field_22793.method_1727("RP-действие: *");
        graphics.method_25291(HAND_TEXTURE, currentX, y, 0, 0.0F, 0.0F, 16, 16, 16, 16);
        currentX += 18;

        String name = this.getPreviewName();
        graphics.method_27535(this.field_22793, createPreviewText(this.getPreviewNameColor(), name), currentX, y + 2, 0xFFFFFF);
        currentX += this.field_22793.method_1727(name) + 4;

        graphics.method_27535(this.field_22793, createPreviewText(this.roleplayActionsEnabled ? this.prefixInput.method_1882() : "", "Привет"), currentX, y + 2, 0xFFFFFF);
        currentX += this.field_22793.method_1727("Привет") + 4;

        graphics.method_25291(HAND_TEXTURE, currentX, y, 0, 0.0F, 0.0F, 16, 16, 16, 16);
    }

    private String getPreviewName() {
        // A blank or whitespace-only name falls back to a default so the preview is never empty;
        // otherwise the trimmed value is shown.
        String name = this.playerNameInput.method_1882().trim();
        return name.isEmpty() ? "Игрок" : name;
    }

    private String getPreviewNameColor() {
        return this.playerNameColorInput.method_1882();
    }

    private static class_2561 toggleText(String name, boolean enabled) {
        return class_2561.method_43470(name + ": " + (enabled ? "Вкл" : "Выкл"));
    }

    // Builds a style from '&' codes: &#RRGGBB, &x&R&R&G&G&B&B and single-character formatting codes
    private static class_2561 createPreviewText(String prefix, String message) {
        class_2583 style = class_2583.field_24360;
        // Each code needs a following character, so scanning stops one before the end and a
        // trailing '&' is ignored. Each code is applied on top of the style built so far, so
        // '&5&l' combines both formattings.
        for (int i = 0; i + 1 < prefix.length(); i++) {
            if (prefix.charAt(i) != '&') continue;

            if (prefix.charAt(i + 1) == '#') {
                // &# accepts 1 to 6 hex digits, and shorter runs are left-padded with zeros. For
                // example, "&#F" becomes "00000F" and "&#12AB" becomes "0012AB".
                int start = i + 2;
                int end = start;
                while (end < prefix.length() && end - start < 6 && isHexDigit(prefix.charAt(end))) end++;
                // With no hex digit after '&#', this branch is skipped and the '#' goes to the
                // single-character lookup below.
                if (end - start >= 1) {
                    try {
                        String hex = prefix.substring(start, end);
                        style = style.method_36139(Integer.parseInt("000000".substring(hex.length()) + hex, 16));
                        // i is left on the last digit, so the loop's increment lands on the first
                        // character after the code.
                        i = end - 1;
                        continue;
                    } catch (NumberFormatException ignored) {}
                }
            }

            // i + 13 is the last index of the 14-character form. '&x&f&f&0&0&0&0' at i = 0 needs a
            // length of at least 14 and yields ff0000. A form with any bad pair falls through, and
            // 'x' is treated as a single-character code.
            if (prefix.charAt(i + 1) == 'x' && i + 13 < prefix.length()) {
                StringBuilder hex = new StringBuilder(6);
                boolean valid = true;
                for (int j = 0; j < 6; j++) {
                    int index = i + 2 + j * 2;
                    if (prefix.charAt(index) != '&' || !isHexDigit(prefix.charAt(index + 1))) {
                        valid = false;
                        break;
                    }
                    hex.append(prefix.charAt(index + 1));
                }
                if (valid) {
                    style = style.method_36139(Integer.parseInt(hex.toString(), 16));
                    i += 13;
                    continue;
                }
            }

            // The pre-increment consumes the code character so it is not scanned again. Unknown
            // codes and the three excluded formatting values leave the style unchanged.
            class_124 formatting = class_124.method_544(prefix.charAt(++i));
            if (formatting == null || formatting == class_124.field_1051 || formatting == class_124.field_1073 || formatting == class_124.field_1055) {
                continue;
            }
            style = style.method_27707(formatting);
        }
        return class_2561.method_43470(message).method_10862(style);
    }

    /**
     * Accepts only ASCII hex digits, in either case.
     */
    private static boolean isHexDigit(char value) {
        return value >= '0' && value <= '9' || value >= 'a' && value <= 'f' || value >= 'A' && value <= 'F';
    }
}
