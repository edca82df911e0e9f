package app.cards;

/**
 * One selectable circle entry. locked gates it behind Pro in MagicCircleAdapter.
 */
public class MagicCircleItem {
    public String imageUrl; // 图标资源
    public boolean locked;   // 是否需要 Pro 才能使用
}
