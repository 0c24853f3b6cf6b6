/*
 * Collects settings for building a WorkDatabase: context, name, callbacks, type converters,
 * migrations, executors and migration flags. The constructor creates every collection empty,
 * enables destructive migration on downgrade and records WorkDatabase as the class to build.
 * addMigrations records each migration's start and end version in migrationWhitelist, then hands
 * each migration to migrationContainer.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class WorkDatabaseBuilder {
    public final ContextInfo klass;
    public final Context context;
    public final String name;
    public CallbackHandler openHelperFactory;
    public final ArrayList callbacks;
    public final ArrayList typeConverters;
    public final CallbackDispatcher2 migrationContainer;
    public final LinkedHashSet migrationsNotRequiredFrom;
    /**
     * Holds every start and end version seen by addMigrations; as a LinkedHashSet it keeps each
     * version once, in first-seen order.
     */
    public final LinkedHashSet migrationWhitelist;
    public final ArrayList autoMigrationSpecs;
    public boolean requireMigration;
    public Executor transactionExecutor;
    public Executor queryExecutor;
    public boolean allowMainThreadQueries;
    public boolean multiInstanceInvalidation;
    public boolean allowDestructiveMigrationOnDowngrade;

    public WorkDatabaseBuilder(Context context, String name) {
        super();
        this.context = context;
        this.name = name;

        ArrayList callbacks = new ArrayList();
        this.callbacks = callbacks;

        ArrayList typeConverters = new ArrayList();
        this.typeConverters = typeConverters;

        CallbackDispatcher2 migrationContainer = new CallbackDispatcher2((byte) 18);
        this.migrationContainer = migrationContainer;

        LinkedHashSet migrationsNotRequiredFrom = new LinkedHashSet();
        this.migrationsNotRequiredFrom = migrationsNotRequiredFrom;

        LinkedHashSet migrationWhitelist = new LinkedHashSet();
        this.migrationWhitelist = migrationWhitelist;

        ArrayList autoMigrationSpecs = new ArrayList();
        this.autoMigrationSpecs = autoMigrationSpecs;

        // Downgrades default to destructive migration, while the other flags start false and the
        // executors null until set.
        this.allowDestructiveMigrationOnDowngrade = true;

        this.klass = ClassReferenceFactory.getOrCreateKotlinClass(WorkDatabase.class);
    }

    /**
     * Versions are cast to int before boxing. A migration from 3 to 4 adds 3 and 4, and a later
     * one from 4 to 5 adds only 5.
     */
    public final void addMigrations(SchemaMigration... migrations) {
        for (SchemaMigration migration : migrations) {
            Set migrationKeySet = migrationWhitelist;
            Integer startVersion = Integer.valueOf((int) migration.startVersion);
            migrationKeySet.add(startVersion);

            Integer endVersion = Integer.valueOf((int) migration.endVersion);
            migrationKeySet.add(endVersion);
        }

        // Equivalent to Kotlin's *migrations.toTypedArray()
        SchemaMigration[] migrationsArray = Arrays.copyOf(migrations, migrations.length);
        // Migrations reach migrationContainer in argument order, after all their versions are
        // recorded; an empty call changes nothing.
        for (SchemaMigration migration : migrationsArray) {
            migrationContainer.addMigration(migration);
        }
    }
}
