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

// other.yml and menu-empty.yml lie beside the menus: loading fails if either is read as a menu.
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
    public void marksTheMatchAndItsAncestorsAndClearsEarlierMarks() {
        Menu en = get("/en/lead");
        Menu company = en.getChilds().get(0);
        Menu news = en.getChilds().get(1);
        assertTrue(company.isActive());
        assertTrue(company.getChilds().get(0).isActive());
        assertFalse(news.isActive());

        get("/en/news");
        assertFalse(company.isActive());
        assertFalse(company.getChilds().get(0).isActive());
        assertTrue(news.isActive());
    }

    @Test
    public void reloadReadsAFileAddedAfterStart() throws Exception {
        File ko = new File(FileUtils.toFile(getClass().getResource("/")), "menu-ko.yml");
        FileUtils.writeStringToFile(ko, "lang: ko\n", StandardCharsets.UTF_8);
        try {
            provider.reload();
            assertEquals("ko", get("/ko/notice").getLang());
        } finally {
            ko.delete();
            provider.reload();
        }
    }
}
