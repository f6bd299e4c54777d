package com.prirenia.itsmine.db;

import android.content.Context;
import android.util.Log;

import com.a.a.b_2;
import com.a.a.c.c.f;
import com.a.a.c.c.i;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.utils.VersionUtils;

import java.util.List;

public class BaseDatabase  implements b_2.b_3 {
    /**
     * Cached per BaseDatabase object, not static, so each caller holding a different object gets
     * its own cached database.
     */
    private BaseDatabase instance;
    private int dbVersion;
    private b_2 db;

    public BaseDatabase(Context context, String dbname) {
        this.dbVersion = VersionUtils.getVersionCode(context);
        // The app's version code is the schema version, so every new app build triggers the
        // upgrade callback a(...) once on existing databases.
        this.db = b_2.a(context, dbname, dbVersion, this);
        db.b(true);
        db.a(true);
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
    public void a(b_2 db, int oldversion, int newversion) {
        // Only upgrades act; a downgrade or equal version leaves the tables untouched.
        if (oldversion < newversion) {

            try {
                // The rows are read into memory before the table is dropped, because dropping
                // first would lose them.
                List list = db.c(Goodsbean.class);
                db.g(Goodsbean.class);

                for (int i = 0; i < list.size(); i++) {

                    // Every row is written back as it was read.
                    db.c(list.get(i));
        }

            } catch (Exception E) {
                // Any failure during the upgrade is only logged at debug level and never rethrown,
                // so the open still succeeds.
                Log.d("shibai", "失败了");
            }
        }
    }

    /**
     * 保存数据
     */
    public synchronized boolean save(Object obj) {

        try {
            db.c(obj);

            return true;
        } catch (com.a.a.d.b_2 e) {
            // e is never null inside a catch block, so the check always passes.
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
            // The whole list goes to the db in one call; on failure false is returned with no
            // indication which element failed.
            db.c(objs);

            return true;
        } catch (com.a.a.d.b_2 e) {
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
            db.e(obj);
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
            // The table name is fixed here and does not depend on any bean class, unlike the other
            // methods.
            db.a("DELETE FROM testdb");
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
            // value is passed as a String, so the comparison is against its text form.
            db.a(clazz, i.a(key, "=", value));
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
            db.a(obj);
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
            db.a(obj, columns);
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
            // The lookup always uses the column "id", the lower-case field, not the upper-case ID
            // some beans also carry.
            return db.a(f.a(clazz).a(i.a("id", "=", id)));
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
            return db.b(f.a(clazz));
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            // null, not an empty list, is returned on failure; callers must check for null before
            // iterating.
            return null;
        }
    }


    /**
     * 按id倒序查找全部数据
     */
    public synchronized <T> List<T> findAllDesc(Class<T> clazz) {

        try {
            // true here is the descending flag, giving the newest ids first.
            return db.b(f.a(clazz).a("id",true));
        } catch (Exception e) {

            return null;
        }
    }
    /**
     * 按条件查找
     */
    public synchronized <T> List<T> findWhere(Class<T> clazz, String key, String value) {


        try {
            return db.b(f.a(clazz).a(i.a(key, "=", value)));
        } catch (Exception e) {

            return null;
        }

    }

    /**
     * Removes the table mapped from clazz; returns false rather than throwing on failure.
     */
    public synchronized <T> boolean dropTable(Class<T> clazz) {

        try {
            db.g(clazz);
            return true;
        } catch (Exception e) {

            return false;
        }

    }
}
