/*
 * Collects a table name and where clauses, then runs one SQLite query with them. Each where call
 * wraps its clause in parentheses, joins it to the earlier clauses with AND and appends its
 * arguments in order. This keeps the "?" placeholders lined up with their values.
 */
package com.sydanor.yundaona.customer.client.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a query on one table from where clauses joined by AND, with their values as parameters.
 */
public class SelectionBuilder {
    private String mTable;
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    public SelectionBuilder where(String selection, String... selectionArgs) {
        // An empty clause is skipped together with its arguments.
        if (TextUtils.isEmpty(selection))
            return this;
        if (mSelection.length() > 0)
            mSelection.append(" AND ");
        // The parentheses stop an OR inside one clause from binding across the AND. For example,
        // where("a=? OR b=?") followed by where("c=?") gives "(a=? OR b=?) AND (c=?)".
        mSelection.append("(").append(selection).append(")");
        if (selectionArgs != null)
            mSelectionArgs.addAll(Arrays.asList(selectionArgs));
        return this;
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        // With no clause, the selection is an empty string and there are no arguments, so the
        // query returns every row of the table.
        return db.query(mTable, columns, mSelection.toString(), mSelectionArgs.toArray(new String[0]), null, null, orderBy);
    }
}
