/*
 * Client screen listing nine preset rows, each with a name field and a prefix field filled from
 * ChatPrefixConfig by zero-based index, with the numbers 1 to 9 drawn beside them. Save gathers
 * every row into two parallel arrays and passes them to ChatPrefixConfig.setPresets before
 * switching back to the parent screen. Back switches back without saving.
 */
package dev.chatprefix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
final class PresetConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Parallel arrays indexed 0 to 8, matching the preset index given to ChatPrefixConfig; the
     * drawn label for each row is the index plus 1.
     */
    private final class_342[] inputs = new class_342[9];
    private final class_342[] nameInputs = new class_342[9];

    PresetConfigScreen(class_437 parent) {
        super(class_2561.method_43470("ReChat — Пресеты"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        for (int i = 0; i < this.inputs.length; i++) {
            // Rows are 24 pixels apart starting at y 34, so the last row sits at 226. The buttons
            // sit at 258, or 32 pixels above the bottom on short screens.
            int y = 34 + i * 24;
            class_342 nameInput = new class_342(
                this.field_22793,
                centerX - 190,
                y,
                105,
                20,
                class_2561.method_43470("Имя")
            );
            nameInput.method_1852(ChatPrefixConfig.getPresetName(i));
            nameInput.method_1880(32);
            this.nameInputs[i] = this.method_37063(nameInput);

            class_342 input = new class_342(
                this.field_22793,
                centerX - 75,
                y,
                195,
                20,
                class_2561.method_43470("Префикс")
            );
            input.method_1880(128);
            input.method_1852(ChatPrefixConfig.getPreset(i));
            this.inputs[i] = this.method_37063(input);
        }

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Сохранить"),
            button -> saveAndClose()
        ).method_46434(centerX - 102, Math.min(this.field_22790 - 32, 258), 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Назад"),
            button -> this.method_25419()
        ).method_46434(centerX + 2, Math.min(this.field_22790 - 32, 258), 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(graphics, mouseX, mouseY, deltaTicks);
        int left = this.field_22789 / 2 - 180;
        int right = this.field_22789 / 2 + 140;
        graphics.method_25294(left, 8, right, 27, 0xF0101010);
        graphics.method_25294(left, 8, right, 10, 0xFF8757B5);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFF);
        for (int i = 0; i < this.inputs.length; i++) {
            // Each number is drawn 6 pixels below its row's top so it sits beside the
            // 20-pixel-tall fields.
            graphics.method_25303(this.field_22793, String.valueOf(i + 1), this.field_22789 / 2 - 205, 40 + i * 24, 0xFFFFFF);
        }
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }

    private void saveAndClose() {
        // Both arrays are filled in row order, so values[i] and names[i] always belong to the same
        // preset.
        String[] values = new String[this.inputs.length];
        String[] names = new String[this.nameInputs.length];
        for (int i = 0; i < this.inputs.length; i++) {
            values[i] = this.inputs[i].method_1882();
            names[i] = this.nameInputs[i].method_1882();
        }
        ChatPrefixConfig.setPresets(values, names);
        this.method_25419();
    }
}
