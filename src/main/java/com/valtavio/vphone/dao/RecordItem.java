/*
 * Maps the ORMLite table recorditem to an object holding only a database-generated integer id.
 */
package com.valtavio.vphone.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * RecordItem 表：ZDBhelper 只按 id 增删改
 */
@DatabaseTable(tableName = "recorditem")
public class RecordItem {

    @DatabaseField(generatedId = true)
    public int id;
}
