/*
 * Maps WordItem objects to and from the `data_word` SQLite table for the DBFlow ORM. word is the
 * primary key, and dataJson and id are plain text columns. DBFlow calls the bind methods to fill
 * the insert, update and delete statements whose SQL this adapter also supplies, and calls
 * loadFromCursor to fill a model from a query row. The placeholder positions in each bind method
 * must line up with the column order in the matching SQL string. The primary-key clause built from
 * word is what exists, update and delete match on.
 */
package com.belmevex.heyjapan.model;

import android.content.ContentValues;

import com.belmevex.heyjapan.model.db.WordItem;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class WordItem_Table extends ModelAdapter<WordItem> {
  /**
   * Typed column handles used to build queries such as word.eq(...) in getPrimaryConditionClause;
   * their names must match the column names in the creation query.
   */
  public static final Property<String> word = new Property<String>(WordItem.class, "word");

  public static final Property<String> dataJson = new Property<String>(WordItem.class, "dataJson");

  public static final Property<String> id = new Property<String>(WordItem.class, "id");

  /**
   * This {@link IProperty} array holds a list of the specified {@link ModelAdapter}'s {@link IProperty}.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{word, dataJson, id};

  public WordItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<WordItem> getModelClass() {
    return WordItem.class;
  }

  @Override
  public final WordItem newInstance() {
    return new WordItem();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "word" and "`word`" reach the same case, because the cases compare
    // against back-tick-quoted names; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`word`": {
        return word;
      }
      case "`dataJson`": {
        return dataJson;
      }
      case "`id`": {
        return id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, WordItem model) {
    // The keys carry back-ticks to match the quoted column names, and a null field is stored as
    // SQL NULL.
    contentValues.put("`word`", model.word != null ? model.word : null);
    contentValues.put("`dataJson`", model.dataJson != null ? model.dataJson : null);
    contentValues.put("`id`", model.id != null ? model.id : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, WordItem model,
      int start) {
    // Positions are offset by start so these three values can follow other bound values; with
    // start 0 they fill the ?,?,? of the insert query in the order word, dataJson, id.
    sqLiteStatement.bindStringOrNull(start + 1, model.word != null ? model.word : null);
    sqLiteStatement.bindStringOrNull(start + 2, model.dataJson != null ? model.dataJson : null);
    sqLiteStatement.bindStringOrNull(start + 3, model.id != null ? model.id : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, WordItem model) {
    // Positions 1 to 3 fill the SET list, and position 4 fills WHERE `word`=? in the update query,
    // so the row is found by the model's word.
    sqLiteStatement.bindStringOrNull(1, model.word != null ? model.word : null);
    sqLiteStatement.bindStringOrNull(2, model.dataJson != null ? model.dataJson : null);
    sqLiteStatement.bindStringOrNull(3, model.id != null ? model.id : null);
    sqLiteStatement.bindStringOrNull(4, model.word != null ? model.word : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, WordItem model) {
    // The delete query's only placeholder is the primary key word.
    sqLiteStatement.bindStringOrNull(1, model.word != null ? model.word : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, WordItem model) {
    // Columns are read by name, so their order in the result set does not matter.
    model.word = cursor.getStringOrDefault("word");
    model.dataJson = cursor.getStringOrDefault("dataJson");
    model.id = cursor.getStringOrDefault("id");
  }

  @Override
  public final boolean exists(WordItem model, DatabaseWrapper wrapper) {
    // Counts the rows whose word equals the model's word; hasData is true when that count is above
    // zero.
    return SQLite.selectCountOf()
    .from(WordItem.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WordItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(word.eq(model.word));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `data_word`(`word`,`dataJson`,`id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // word is declared PRIMARY KEY, so the plain INSERT from getCompiledStatementQuery fails with
    // a constraint error for a word that is already stored.
    return "CREATE TABLE IF NOT EXISTS `data_word`(`word` TEXT, `dataJson` TEXT, `id` TEXT, PRIMARY KEY(`word`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `data_word` WHERE `word`=?";
  }

  @Override
  public final String getTableName() {
    return "`data_word`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `data_word` SET `word`=?,`dataJson`=?,`id`=? WHERE `word`=?";
  }
}
