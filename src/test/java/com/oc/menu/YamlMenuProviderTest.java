/*
 * Tests the shared YAML menu provider through mock GET requests: choosing a language with fallback
 * to the default menu, marking matched items and their ancestors, and reload picking up a new
 * file. The ko fallback check relies on no menu-ko.yml being present.
 */
package com.oc.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oc.menu.yaml.YamlMenuProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

// Loading fails if other.yml or menu-empty.yml is read as a menu.
public class YamlMenuProviderTest {

    private final MenuProvider provider = YamlMenuProvider.getInstance();

    private Menu get(String uri) {
        return provider.getMenu(new MockHttpServletRequest("GET", uri));
    }

    @Test
    public void picksTheMenuOfTheLanguageOrDefault() {
        assertEquals("en", get("/en/news").getLang());
        assertEquals("default", get("/ko/notice").getLang());
    }

    @Test
    public void marksTheMatchAndItsAncestorsInEachRequestsOwnTree() {
        Menu company = get("/en/lead").getChilds().get(0);
        assertTrue(company.isActive());
        assertTrue(company.getChilds().get(0).isActive());

        Menu en = get("/en/news");
        // For /en/news, the second top-level item is expected to be active and the first not.
        assertFalse(en.getChilds().get(0).isActive());
        assertTrue(en.getChilds().get(1).isActive());
        // Still true after the later request, so that request must not clear marks on the earlier
        // result.
        assertTrue(company.isActive());
    }

    @Test
    public void reloadReadsAFileAddedAfterStart() throws Exception {
        File ko = new File(FileUtils.toFile(getClass().getResource("/")), "menu-ko.yml");
        FileUtils.writeStringToFile(ko, "lang: ko\n", StandardCharsets.UTF_8);
        try {
            provider.reload();
            assertEquals("ko", get("/ko/notice").getLang());
        } finally {
            // Deleting the file and reloading again restores the default fallback for ko that the
            // other test expects.
            ko.delete();
            provider.reload();
        }
    }
}
