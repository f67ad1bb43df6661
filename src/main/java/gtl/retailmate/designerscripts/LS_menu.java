package gtl.retailmate.designerscripts;

public class LS_menu 
{

/**
 * The logo height reads the width just set and keeps a 120:750 ratio, e.g. Width 720 gives 115.2,
 * truncated to 115; button widths are ints, so /2 is integer division, and btnBluetooth centres on
 * 49% rather than 50%.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,
        anywheresoftware.b4a.keywords.LayoutValues refs,
        java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int Width, int Height, float Scale)
        throws java.lang.Exception
    {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 //imgMenuLogo.Width = 100%x*1
views.get("imgmenulogo").vw.setWidth((int)((100d/100*Width)*1));
 //imgMenuLogo.Height = 120*imgMenuLogo.Width/750
views.get("imgmenulogo").vw.setHeight((int)((120d*1)*views.get("imgmenulogo").vw.getWidth()/(double)750));
 //lblMenuCopyright.Left = 2%x
views.get("lblmenucopyright").vw.setLeft((int)((2d/100*Width)*1d));
 //lblMenuCopyright.Width = 98%x-lblMenuCopyright.Left
views.get("lblmenucopyright").vw.setWidth((int)((98d/100*Width)-(2d/100*Width)*1d));
 //lblMenuCopyright.Top = 98%y-lblMenuCopyright.Height
views.get("lblmenucopyright").vw.setTop((int)((98d/100*Height)-views.get("lblmenucopyright").vw.getHeight()));
 //btnBluetooth.Left = 49%x-(btnBluetooth.Width/2)
views.get("btnbluetooth").vw.setLeft((int)((49d/100*Width)-(views.get("btnbluetooth").vw.getWidth()/2)));
 //btnCount.Left = 50%x-(btnCount.Width/2)
views.get("btncount").vw.setLeft((int)((50d/100*Width)-(views.get("btncount").vw.getWidth()/2)));
 //btnClear.Left = 50%x-(btnClear.Width/2)
views.get("btnclear").vw.setLeft((int)((50d/100*Width)-(views.get("btnclear").vw.getWidth()/2)));
    }
}
