/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaltatro.framework.database;

public class DatabaseTables
{
}
