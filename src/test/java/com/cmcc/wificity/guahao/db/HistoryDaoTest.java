/*
 * Checks HistoryDao on the test app: five inserts with two repeats, then the listed order, the
 * string-index doctor lookup and clearing, each asserted by record name or itemId.
 */
package com.cmcc.wificity.guahao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cmcc.wificity.guahao.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HistoryDaoTest extends AppTestCase {
    private static HistoryRecord record(String type, String itemId, String orgId) {
        HistoryRecord r = new HistoryRecord();
        r.type = type;
        r.itemId = itemId;
        r.orgId = orgId;
        // name joins itemId and orgId so each listed record reads as one string, such as E2H1.
        r.name = itemId + orgId;
        return r;
    }

    @Test // one entry per hospital or doctor, a repeat becomes the newest; findOne counts doctors from the newest
    public void dedupOrderAndRecentDoctor() {
        HistoryDao dao = HistoryDao.getInstance(app);
        dao.insert(record("doc", "E1", "H1"));
        dao.insert(record("org", "", "H2"));
        dao.insert(record("doc", "E2", "H1"));
        dao.insert(record("doc", "E1", "H1"));
        dao.insert(record("org", "", "H2"));
        List<String> names = new ArrayList<String>();
        for (HistoryRecord r : dao.queryAll()) {
            names.add(r.name);
        }
        // Oldest first with one entry per record: the repeated E1 and H2 moved behind E2.
        assertEquals(List.of("E2H1", "E1H1", "H2"), names);
        // findOne counts doctors only, newest first: 0 is E1, 1 is E2, and 2 passes both doctors
        // and gives null.
        assertEquals("E1", dao.findOne("0").itemId);
        assertEquals("E2", dao.findOne("1").itemId);
        assertNull(dao.findOne("2"));
        dao.clearAll();
        assertTrue(dao.queryAll().isEmpty());
        assertNull(dao.findOne("0"));
    }
}
