/*
 * Writes a palette's colors and its palette record to a SQLite database when run. It deletes by
 * the palette's color set id, inserts each ColorRecord through ColorSetDao, and then inserts a
 * DownloadItem built from the LookConfig and TemplateParams through PaletteDao. All inputs are
 * fixed at construction, so the task can be queued and run later.
 */
package com.renvivel.perfectlib.ymk.template;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.perfectlib.ymk.database.ymk.color.ColorSetDao;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.model.YmkModel;

import java.util.Collection;
import java.util.Collections;

@NBSInstrumented
final class ColorPaletteSaveTask implements Runnable {

    final SQLiteDatabase database;
    final TemplateParams palette;
    final Collection<ColorRecord> colors;
    final TemplateParams.LookConfig info;

    ColorPaletteSaveTask(SQLiteDatabase database, TemplateParams palette, Collection colors, TemplateParams.LookConfig info) {
        this.database = database;
        this.palette = palette;
        this.colors = colors;
        this.info = info;
    }

    @Override
    public void run() {
        // The delete runs before the inserts, so it never removes the rows this loop writes; an
        // empty colors collection still clears the set and still saves the palette.
        ColorSetDao.delete(database, palette.getColorSetId());
        for (ColorRecord record : colors) {
            ColorSetDao.insert(database, record);
        }
        // The count field is colors.size(), so four records store 4. The JSON field is a new
        // Template3 turned into text through the NBS wrapper, and the source is always the DEFAULT
        // enum name.
        DownloadItem item = new DownloadItem(info.getPaletteGuid(),
                palette.getColorSetId(),
                colors.size(),
                NBSJSONObjectInstrumentation.toString(new Template3().toJsonObject()),
                "",
                YmkModel.ResourceSource.DEFAULT.name(),
                info.getSourceGuid(),
                false,
                "",
                palette.getExtraInfo(),
                "",
                ""
        );
        // The palette is inserted with an empty list as its third argument, after all color rows
        // are written.
        PaletteDao.insert(database, item, Collections.emptyList());
    }

}
