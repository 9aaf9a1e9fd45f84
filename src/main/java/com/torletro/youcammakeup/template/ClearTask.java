/*
 * Wraps a database handle and a load listener into a Runnable, so that clearing templates through
 * TemplateUtils.clearTemplates runs on whatever thread or executor runs the task.
 */
package com.torletro.youcammakeup.template;

import android.database.sqlite.SQLiteDatabase;

final class ClearTask implements Runnable {

    final SQLiteDatabase database;
    final TemplateUtils.TemplateLoadListener callback;

    ClearTask(SQLiteDatabase database, TemplateUtils.TemplateLoadListener callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    public void run() {
        TemplateUtils.clearTemplates(this.database, this.callback);
    }
}
