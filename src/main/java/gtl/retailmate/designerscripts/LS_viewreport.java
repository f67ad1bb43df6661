/*
 * Scales all views, centres the print button at the bottom, and fits the web view between the
 * bottom of Panel1 and a 0.5% gap above that button.
 */
package gtl.retailmate.designerscripts;

public class LS_viewreport 
{

/**
 * The web view height depends on btnPrint's top set first; e.g. Height 1000, button height 80,
 * Panel1 top 0 and height 100 give top 915 and height 915-5-100=810.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,
        anywheresoftware.b4a.keywords.LayoutValues refs,
        java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int Width, int Height, float Scale)
        throws java.lang.Exception
    {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 //btnPrint.Top = (99.5%y*1) - btnPrint.Height
views.get("btnprint").vw.setTop((int)((99.5d/100*Height)*1-views.get("btnprint").vw.getHeight()));
 //btnPrint.Left = 50%x-(btnPrint.Width/2)
views.get("btnprint").vw.setLeft((int)((50d/100*Width)-(views.get("btnprint").vw.getWidth()/2)));
 //WebView1.Top = Panel1.Top+Panel1.Height
views.get("webview1").vw.setTop((int)((views.get("panel1").vw.getTop()+views.get("panel1").vw.getHeight())));
 //WebView1.Height = (btnPrint.Top - (0.5%y*1)) - (Panel1.Top+Panel1.Height)
views.get("webview1").vw.setHeight((int)(((views.get("btnprint").vw.getTop()-(0.5d/100*Height)*1))-(views.get("panel1").vw.getTop()+views.get("panel1").vw.getHeight())));
    }
}
