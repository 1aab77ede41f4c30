/*
 * Declares database operations: transactions, raw SQL, compiled statements, queries from a
 * SupportQuery or a plain string, and version and state checks. It is Closeable, so an open
 * instance is released through close.
 */
package database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {

    Cursor queryWithCancellation(SupportQuery query, CancellationSignal cancellationSignal);

    boolean isReadOnly();

    boolean isWriteAheadLoggingEnabled();

    void beginTransactionNonExclusive();

    List getAttachedDbs();

    void setVersion(int version);

    void execSQL(String sql);

    /**
     * The returned SupportStatement is also a SupportProgram, so a SupportQuery can bind its
     * arguments into it.
     */
    SupportStatement compileStatement(String sql);

    Cursor query(SupportQuery query);

    String getPath();

    void beginTransaction();

    boolean isOpen();

    void endTransaction();

    Cursor queryByString(String query);

    void setTransactionSuccessful();
}
