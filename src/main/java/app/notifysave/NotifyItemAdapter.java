/*
 * Maps NotifyItem objects to the notify_item_save table for the DBFlow model layer, with id as the
 * primary key. Rows are read through loadFromCursor. They are written either through
 * bindToInsertValues or through the bind*Statement methods. The placeholder positions in those
 * methods must match the SQL returned by getCompiledStatementQuery, getUpdateStatementQuery and
 * getDeleteStatementQuery. getPrimaryConditionClause and exists both find a row by model.id alone,
 * so any change to the key column must be mirrored in every one of these places.
 */
package app.notifysave;

import query.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import query.SqlOperator;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import database.DatabaseCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import statement.AndroidDatabaseStatement;

import sql.QueryFactory;

import android.content.ContentValues;

public final class NotifyItemAdapter extends ModelAdapter<NotifyItem> {

    // -----------------------------------------------------------------------
    //  Column properties
    // -----------------------------------------------------------------------

    public static final Property<String> idProperty = new Property<>("id");

    static {
        new Property<>("dataJson");
        new Property<>("language");
    }

    // -----------------------------------------------------------------------
    //  Constructor
    // -----------------------------------------------------------------------

    public NotifyItemAdapter(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    // -----------------------------------------------------------------------
    //  Table metadata
    // -----------------------------------------------------------------------

    @Override
    public final Class<NotifyItem> getModelClass() {
        return NotifyItem.class;
    }

    @Override
    public final String getTableName() {
        return "`notify_item_save`";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `notify_item_save`"
                + "(`id` TEXT, `dataJson` TEXT, `language` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final NotifyItem newInstance() {
        return new NotifyItem();
    }

    // -----------------------------------------------------------------------
    //  Binding: DB row → model
    // -----------------------------------------------------------------------

    @Override
    public final void loadFromCursor(DatabaseCursor cursor, NotifyItem model) {
        // Each column is read by name rather than by index, so the column order in the table does
        // not affect this mapping.
        model.id         = cursor.getStringOrDefault("id");
        model.dataJson   = cursor.getStringOrDefault("dataJson");
        model.language   = cursor.getStringOrDefault("language");
    }

    // -----------------------------------------------------------------------
    //  Binding: model → ContentValues
    // -----------------------------------------------------------------------

    @Override
    public final void bindToInsertValues(ContentValues values, NotifyItem model) {
        // The keys keep the backtick quoting used in the creation query, and all three fields are
        // written, including id.
        values.put("`id`",       model.id);
        values.put("`dataJson`", model.dataJson);
        values.put("`language`", model.language);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NotifyItem model) {
        AndroidDatabaseStatement androidStatement = (AndroidDatabaseStatement) statement;
        // Positions 1 to 3 fill the SET list and position 4 fills the WHERE clause. Both use
        // model.id, so the row is found by its id and id is rewritten to the same value. The key
        // therefore cannot be changed through this statement.
        androidStatement.bindStringOrNull(1, model.id);
        androidStatement.bindStringOrNull(2, model.dataJson);
        androidStatement.bindStringOrNull(3, model.language);
        androidStatement.bindStringOrNull(4, model.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NotifyItem model, int pos) {
        AndroidDatabaseStatement androidStatement = (AndroidDatabaseStatement) statement;
        // Positions 1 to 3 follow the column order of the INSERT in getCompiledStatementQuery.
        androidStatement.bindStringOrNull(1, model.id);
        androidStatement.bindStringOrNull(2, model.dataJson);
        androidStatement.bindStringOrNull(3, model.language);
    }

    /**
     * Binds model.id as the only placeholder of the DELETE in getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NotifyItem model) {
        ((AndroidDatabaseStatement) statement).bindStringOrNull(1, model.id);
    }

    // -----------------------------------------------------------------------
    //  SQL statements
    // -----------------------------------------------------------------------

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `notify_item_save` SET `id`=?,`dataJson`=?,`language`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `notify_item_save` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `notify_item_save`(`id`,`dataJson`,`language`) VALUES (?,?,?)";
    }

    // -----------------------------------------------------------------------
    //  Primary condition & exists check
    // -----------------------------------------------------------------------

    @Override
    public final ConditionGroup getPrimaryConditionClause(NotifyItem model) {
        // This is the same id-only condition that exists uses, so a model is matched purely by its
        // id.
        ConditionGroup clause = new ConditionGroup();
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    @Override
    public final boolean exists(NotifyItem model, DatabaseWrapper wrapper) {
        // Builds a select from QueryFactory.selectCountOf over NotifyItem's table and restricts it
        // to the row whose id equals model.id. It then returns whether that query yields any data
        // through the given wrapper.
        Select select = QueryFactory.selectCountOf();
        From from = new From(select, NotifyItem.class);
        ConditionGroup clause = new ConditionGroup();
        clause.and(idProperty.eq(model.id));
        SqlOperator[] operators = {clause};
        return new Where(from, operators).hasData(wrapper);
    }
}
