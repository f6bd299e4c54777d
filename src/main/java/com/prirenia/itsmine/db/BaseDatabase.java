/*
 * Wraps one xUtils DbUtils handle per instance and offers save, update, delete and query helpers
 * that catch exceptions and report failure as false or null instead of throwing. The constructor
 * opens the database with the app version code as its schema version and registers the object
 * itself as the upgrade listener, so onUpgrade runs when that version rises. Every public helper
 * is synchronized on this object, so calls through one instance run one at a time. Callers must
 * check the boolean or null result, because errors are only printed or silently dropped.
 */
package com.prirenia.itsmine.db;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.utils.VersionUtils;

import java.util.List;

public class BaseDatabase  implements DbUtils.DbUpgradeListener {
    private BaseDatabase instance;
    private int dbVersion;
    private DbUtils db;

    public BaseDatabase(Context context, String dbname) {
        this.dbVersion = VersionUtils.getVersionCode(context);
        // The app's version code is the schema version, so every new app build triggers the
        // upgrade callback onUpgrade(...) once on existing databases.
        this.db = DbUtils.create(context, dbname, dbVersion, this);
        // Turns on the library's debug mode and lets it use transactions for its writes.
        db.configDebug(true);
        db.configAllowTransaction(true);
    }

    //getInstance()并不能保证只有一个Database对象被创建，因为两个线程可以同时调用它，并且都获取到null值，并未他们都将拥有自己Database的实例。
    public  BaseDatabase getInstance(Context context,String dbname) {
        if (instance == null) {
            instance = new BaseDatabase(context,dbname);
        }
        return instance;
    }

    // 升级时读出Goodsbean数据，删表后全部写回
    @Override
    public void onUpgrade(DbUtils db, int oldversion, int newversion) {
        // The copy-and-rebuild only runs when the version rises, for example from 5 to 6, and not
        // when it stays the same or falls.
        if (oldversion < newversion) {

            try {
                // All rows are read into memory before dropTable; if findAll throws, the table is
                // left as it was and control jumps to the catch.
                List list = db.findAll(Goodsbean.class);
                db.dropTable(Goodsbean.class);

                for (int i = 0; i < list.size(); i++) {

                    // Every row is written back as it was read.
                    db.saveBindingId(list.get(i));
        }

            } catch (Exception e) {
                // Any failure in the read, the drop or the write-back lands here and is only
                // logged, so the upgrade goes on without rethrowing, and rows after the failing
                // one are not written back.
                Log.d("shibai", "失败了");
            }
        }
    }

    /**
     * 保存数据
     */
    public synchronized boolean save(Object obj) {

        try {
            // saveBindingId stores obj and sets its generated id back on it; the method returns
            // true only when no DbException is thrown.
            db.saveBindingId(obj);

            return true;
        } catch (DbException e) {
            if (e != null) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * 保存一个列表集合
     */
    public synchronized boolean saveAll(List<?> objs) {

        try {
            // Saves the whole list in one call; one DbException makes the method return false for
            // the whole list.
            db.saveBindingIdAll(objs);

            return true;
        } catch (DbException e) {
            if (e != null) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * 修改数据
     */
    public synchronized boolean update(Object obj) {

        try {
            // Catches any Exception, not only DbException, so unchecked errors also come back as
            // false.
            db.update(obj);
            return true;
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * 删除testdb表中的全部数据
     */
    public synchronized boolean deleteAll() {

        try {
            // Runs a raw DELETE on the table named testdb; no other table is touched.
            db.execNonQuery("DELETE FROM testdb");
            return true;
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * 按条件删除数据
     */
    public synchronized boolean deleteWhere(Class<?> clazz, String key, String value) {

        try {
            // Builds the condition key = value with value passed as a string; for example,
            // deleteWhere(Goodsbean.class, "Pname", "abc") targets rows whose Pname is abc.
            db.delete(clazz, WhereBuilder.b(key, "=", value));
            return true;
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            return false;
        }

    }


    /**
     * 删除数据
     */
    public synchronized boolean delete(Object obj) {
        try {
            // Deletes the row that matches obj, returning false if the library throws.
            db.delete(obj);
            return true;
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * 修改指定的列
     */
    public synchronized boolean updateColumns(Object obj, String... columns) {
        try {
            // Writes only the listed columns of obj's row; for example, updateColumns(bean,
            // "Price") leaves the other stored columns as they were.
            db.update(obj, columns);
            return true;
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * 查找按照id查找功能
     */
    public synchronized <T> Object findById(Class<T> clazz, int id) {

        try {
            // Returns the first row whose id column equals id, typed as Object so callers must
            // cast it; null means either no match or an error.
            return db.findFirst(Selector.from(clazz).where(WhereBuilder.b("id", "=", id)));
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * 查找全部数据
     */
    public synchronized <T> List<T> findAll(Class<T> clazz) {

        try {
            // Here null means the query threw, which callers must handle apart from a list with no
            // entries.
            return db.findAll(Selector.from(clazz));
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * 按id倒序查找全部数据
     */
    public synchronized <T> List<T> findAllDesc(Class<T> clazz) {

        try {
            // orderBy("id", true) sorts in descending order, so the highest id comes first;
            // exceptions are swallowed without printing and give null.
            return db.findAll(Selector.from(clazz).orderBy("id",true));
        } catch (Exception e) {

            return null;
        }
    }
    /**
     * 按条件查找
     */
    public synchronized <T> List<T> findWhere(Class<T> clazz, String key, String value) {


        try {
            // Matches rows where key equals value and returns null without printing if the query
            // throws, unlike findAll above.
            return db.findAll(Selector.from(clazz).where(WhereBuilder.b(key, "=", value)));
        } catch (Exception e) {

            return null;
        }

    }

    public synchronized <T> boolean dropTable(Class<T> clazz) {

        try {
            // Drops the table mapped to clazz; false means the library threw.
            db.dropTable(clazz);
            return true;
        } catch (Exception e) {

            return false;
        }

    }
}
