/*
 * Robolectric tests for AppDatabase storing Goodsbean rows. Each test opens databases by name on
 * the test application, and a new AppDatabase with the same name sees the rows written earlier.
 * The first test walks the full create, read, update and delete set on one database. The second
 * raises the package versionCode and checks that opening under the newer version keeps every
 * stored row, for both a 25-row and a 5-row database.
 */
package com.prirenia.itsmine.db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.prirenia.itsmine.bean.Goodsbean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 13: save, save all, find all (oldest / newest first), by id, where, update, update columns, delete, delete where, drop table. */
    @Test
    public void storesFindsChangesAndDeletesGoods() {
        AppDatabase db = new AppDatabase(app, "testgoods");
        Goodsbean a = goods(11, "豆浆机");
        Goodsbean b = goods(12, "电饭煲");
        Goodsbean c = goods(13, "空气炸锅");
        assertTrue(db.save(a));
        assertTrue(db.saveAll(Arrays.asList(b, c)));
        // findAll gives insertion order and findAllDesc the reverse; the compared values are
        // product ids, not row ids.
        assertEquals(Arrays.asList(11, 12, 13), productIds(db.findAll(Goodsbean.class)));
        assertEquals(Arrays.asList(13, 12, 11), productIds(db.findAllDesc(Goodsbean.class)));
        // b's id is read after saveAll, so saving must fill in each bean's row id.
        assertEquals("电饭煲", ((Goodsbean) db.findById(Goodsbean.class, b.getId())).getPname());
        assertEquals(Arrays.asList(13), productIds(db.findWhere(Goodsbean.class, "Pname", "空气炸锅")));

        b.setPname("电压力锅");
        b.setPrice("¥299");
        assertTrue(db.update(b));
        c.setPname("烤箱");
        c.setPrice("¥1");
        // Only Pname is written: c's price is ¥1 in memory, but the stored price stays ¥13 from
        // goods(13, ...), as the check below shows.
        assertTrue(db.updateColumns(c, "Pname"));
        Goodsbean storedB = (Goodsbean) db.findById(Goodsbean.class, b.getId());
        Goodsbean storedC = (Goodsbean) db.findById(Goodsbean.class, c.getId());
        assertEquals("电压力锅 ¥299", storedB.getPname() + " " + storedB.getPrice());
        assertEquals("烤箱 ¥13", storedC.getPname() + " " + storedC.getPrice());

        assertTrue(db.delete(a));
        assertNull(db.findById(Goodsbean.class, a.getId()));
        // The value is passed as the string "13" even though ProductId is an int.
        assertTrue(db.deleteWhere(Goodsbean.class, "ProductId", "13"));
        assertEquals(Arrays.asList(12), productIds(db.findAll(Goodsbean.class)));
        // After the drop, findAll must give an empty list rather than fail.
        assertTrue(db.dropTable(Goodsbean.class));
        assertTrue(db.findAll(Goodsbean.class).isEmpty());
    }

    /** Job 13 rule: a newer app version's open keeps the stored goods as they were, more than 20 or fewer. */
    @Test
    public void upgradeKeepsTheStoredGoods() {
        List<Goodsbean> many = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            many.add(goods(i, "商品" + i));
        }
        assertTrue(new AppDatabase(app, "manygoods").saveAll(many));
        assertTrue(new AppDatabase(app, "fewgoods").saveAll(many.subList(0, 5)));

        // Raising the package's versionCode to 2 makes the next AppDatabase open see a newer app
        // version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        List<Goodsbean> kept = new AppDatabase(app, "manygoods").findAll(Goodsbean.class);
        assertEquals(25, kept.size());
        // Every row must keep its order, product id, name and description after the upgrade.
        for (int i = 0; i < 25; i++) {
            assertEquals(i + 1, kept.get(i).getProductId());
            assertEquals("商品" + (i + 1), kept.get(i).getPname());
            assertEquals("商品" + (i + 1) + "|||包邮", kept.get(i).getDescription());
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), productIds(new AppDatabase(app, "fewgoods").findAll(Goodsbean.class)));

        // Saving still works after the upgrade: 25 kept plus 1 gives 26.
        Goodsbean added = goods(26, "新商品");
        new AppDatabase(app, "manygoods").save(added);
        assertEquals(26, new AppDatabase(app, "manygoods").findAll(Goodsbean.class).size());
    }

    /**
     * Builds a row whose price is ¥ followed by the product id, e.g. ¥13 for id 13, and whose
     * description is the name plus a fixed suffix; the update and upgrade checks rely on both.
     */
    private static Goodsbean goods(int productId, String name) {
        Goodsbean g = new Goodsbean();
        g.setProductId(productId);
        g.setPname(name);
        g.setPrice("¥" + productId);
        g.setDescription(name + "|||包邮");
        return g;
    }

    private static List<Integer> productIds(List<Goodsbean> goods) {
        List<Integer> ids = new ArrayList<>();
        for (Goodsbean g : goods) {
            ids.add(g.getProductId());
        }
        return ids;
    }
}
