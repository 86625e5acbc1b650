/*
 * Holds Room migrations for schema versions 1 to 6, one version per step, so an upgrade from 1 to
 * 6 chains all five.
 */
package app.stages;

import androidx.room.migration.Migration;

public abstract class StageTable {

    public static final Migration[] levels = {
            new SchemaMigration(1, 2, 0),
            new SchemaMigration(2, 3, 1),
            new SchemaMigration(3, 4, 2),
            new SchemaMigration(4, 5, 3),
            new SchemaMigration(5, 6, 4)
    };
}
