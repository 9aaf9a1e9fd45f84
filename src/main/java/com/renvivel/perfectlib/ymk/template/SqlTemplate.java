package com.renvivel.perfectlib.ymk.template;

/**
 * CREATE INDEX statements for the schema and its upgrade steps. IF NOT EXISTS makes a statement
 * that names an existing index a no-op, so a step can run on a database that already has it.
 */
public final class SqlTemplate {

    private SqlTemplate() {
    }

    /**
     * The index is named after the table and its columns. For example, ("GenericTag", "Type",
     * "TagGroupId") gives "index_GenericTag_Type_TagGroupId".
     */
    public static String indexSql(String tableName, String... columns) {
        return namedIndexSql("index_" + tableName + "_" + join("_", columns), tableName, columns);
    }

    public static String namedIndexSql(String indexName, String tableName, String... columns) {
        return "CREATE INDEX IF NOT EXISTS '" + indexName + "' ON " + tableName + "(" + join(", ", columns) + ")";
    }

    private static String join(String separator, String[] parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
