package com.raizlabs.android.dbflow.config;

/**
 * The app's databases, as DBFlow generates this holder; FlowManager.init loads it by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new AppDatabase_Database(this);
  }
}
