/*
 * Covers the parameter classes. check() collects one message per empty field marked with
 * @CheckParam into getError(), and toMap() turns the stored values into strings. Numbers is an
 * SDKParam used only here, whose two annotated keys show that a numeric zero counts as empty.
 */
package com.dorvivia.game.core.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvivia.game.annotation.CheckParam;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamTest {
    public static class Numbers extends SDKParam {
        @CheckParam(description = "数量")
        public static final String COUNT = "count";
        @CheckParam(description = "时间")
        public static final String TIME = "time";
    }

    @Test
    public void checkReportsEachEmptyRequiredFieldButNoNullable() {
        // Server name and role name are filled in. The empty server ID and the never-set role ID
        // must be reported, while role level, though empty, and the game user ID are optional and
        // must not appear.
        RoleParam role = new RoleParam().setServerId("").setServerName("s").setRoleName("r").setRoleLevel("");
        assertFalse(role.check());
        String e = role.getError();
        assertTrue(e, e.contains("服务器ID为空") && e.contains("角色ID为空"));
        assertFalse(e, e.contains("服务器名称") || e.contains("角色等级") || e.contains("游戏用户ID"));
    }

    @Test
    public void zeroIntegerAndLongCountAsEmpty() {
        Numbers n = new Numbers();
        // 0 and 0L count as empty; after 1 and 2L are put, check() passes.
        n.put(Numbers.COUNT, 0).put(Numbers.TIME, 0L);
        assertFalse(n.check());
        assertTrue(n.getError(), n.getError().contains("数量为空") && n.getError().contains("时间为空"));
        n.put(Numbers.COUNT, 1).put(Numbers.TIME, 2L);
        assertTrue(n.check());
    }

    @Test
    public void putIgnoresNullAndToMapDropsEmptyValues() {
        // put(null) leaves the earlier "x" in place, the number 5 is stored as "5", and the empty
        // value is dropped from toMap().
        SDKParam p = new SDKParam().put("a", "x").put("a", null).put("n", 5).put("e", "");
        assertEquals(Map.of("a", "x", "n", "5"), p.toMap());
    }

    @Test
    public void payParamAlsoNeedsRoleFields() {
        // The product fields alone do not pass: PayParam also requires the server and role fields,
        // and a passing check leaves getError() empty.
        PayParam pay = new PayParam().setOrderId("o").setProductId("p").setProductName("n").setProductAmount("6");
        assertFalse(pay.check());
        pay.setServerId("1").setServerName("s").setRoleId("r").setRoleName("n");
        assertTrue(pay.check());
        assertEquals("", pay.getError());
    }
}
