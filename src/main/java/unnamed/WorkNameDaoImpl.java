/*
 * Holds the insertion adapter for WorkName rows. Its statement uses INSERT OR IGNORE, so a row
 * that breaks a uniqueness constraint is skipped rather than raising an error. Null name or work
 * spec id values are bound as SQL NULL; the indexes start at 1.
 */
package unnamed;

public final class WorkNameDaoImpl implements WorkNameDao {
  public final Database __db;

  public final InsertionAdapter __insertionAdapterOfWorkName;

  public WorkNameDaoImpl(Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkName = new InsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `WorkName`(`name`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      public void bind(FrameworkStatement stmt, Object entity) {
        WorkName value = (WorkName) entity;
        if (value.name == null) {
          stmt.delegate.bindNull(1);
        } else {
          stmt.delegate.bindString(1, value.name);
        }
        if (value.workSpecId == null) {
          stmt.delegate.bindNull(2);
        } else {
          stmt.delegate.bindString(2, value.workSpecId);
        }
      }
    };
  }
}
