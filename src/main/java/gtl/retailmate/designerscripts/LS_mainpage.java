package gtl.retailmate.designerscripts;

public class LS_mainpage 
{

/**
 * Each width and height subtracts a zero offset, so both views end exactly at the right and bottom
 * edges, e.g. Width 720 gives width 720; a name missing from the map makes get return null and the
 * .vw access throw.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,
        anywheresoftware.b4a.keywords.LayoutValues refs,
        java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int Width, int Height, float Scale)
        throws java.lang.Exception
    {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 //scvCopyright.Left = 0*1
views.get("scvcopyright").vw.setLeft((int)((0d/100*Width)*1));
 //scvCopyright.Width = 100%x*1-scvCopyright.Left
views.get("scvcopyright").vw.setWidth((int)((100d/100*Width)*1-(0d/100*Width)*1));
 //scvCopyright.Top = 0*1
views.get("scvcopyright").vw.setTop((int)((0d/100*Height)*1));
 //scvCopyright.Height = 100%y*1-scvCopyright.Top
views.get("scvcopyright").vw.setHeight((int)((100d/100*Height)*1-(0d/100*Height)*1));
 //pnlMenu.Left = 0*1
views.get("pnlmenu").vw.setLeft((int)((0d/100*Width)*1));
 //pnlMenu.Width = 100%x*1-pnlMenu.Left
views.get("pnlmenu").vw.setWidth((int)((100d/100*Width)*1-(0d/100*Width)*1));
 //pnlMenu.Top = 0*1
views.get("pnlmenu").vw.setTop((int)((0d/100*Height)*1));
 //pnlMenu.Height = 100%y*1-pnlMenu.Top
views.get("pnlmenu").vw.setHeight((int)((100d/100*Height)*1-(0d/100*Height)*1));
    }
}
