/*
 * Lays out the views of one screen for whatever width, height and scale it is given. It first
 * scales every view by a fixed rate, then sets each view's left, top, width or height. Those
 * values come from fractions of the width and height, from scale-based gaps, or from the edges of
 * views placed earlier. Because many positions read a neighbour's current top, left or size,
 * statement order is significant: moving a line above the line that places the view it depends on
 * changes the result. The layout has a stack of title/value rows, a three-button bar along the
 * bottom, several overlay panels, and a scan button that fills the leftover space.
 */
package gtl.retailmate.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_scanpage {

    /**
     * Every view name looked up in views must be present; a missing key gives null and the
     * following .vw access throws. Widths and heights that are never set here keep the values they
     * have after scaling.
     */
    public static void LS_general(BA ba, View view, LayoutValues layoutValues, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
        // Scaling runs before any placement, so every getWidth or getHeight read below returns an
        // already scaled size.
        LayoutBuilder.setScaleRate(0.3d);
        LayoutBuilder.scaleAll(views);
        double w = (double) width;
        // Margins are 1% and 99% of the width and height. For example, width 720 gives left 7.2
        // and right 712.8. Each value is turned into text with BA.NumberToString and parsed back
        // with Double.parseDouble wherever it is used, then truncated by the int cast.
        double marginLeft = 0.01d * w;
        String leftText = BA.NumberToString(marginLeft);
        double marginRight = 0.99d * w;
        String rightText = BA.NumberToString(marginRight);
        double h = (double) height;
        double marginTop = 0.01d * h;
        String topText = BA.NumberToString(marginTop);
        double marginBottom = 0.99d * h;
        String bottomText = BA.NumberToString(marginBottom);
        double scaleD = (double) scale;
        // The large gap separates rows and the small gap separates a title from its value. Scale 2
        // gives gaps of 6 and 2.
        String gapLargeText = BA.NumberToString(3.0d * scaleD);
        String gapSmallText = BA.NumberToString(scaleD * 1.0d);
        // The first row starts at 1% of the height. Height 1280 gives 12.8, truncated to 12.
        views.get("lblmodetitle").vw.setTop((int) Double.parseDouble(topText));
        views.get("lblmode").vw.setTop(views.get("lblmodetitle").vw.getTop());
        // Each row's top is the bottom of the row above plus the large gap. Title top 12, height
        // 40 and gap 6 give 58.
        views.get("lblbarcode").vw.setTop((int) (((double) (views.get("lblmodetitle").vw.getTop() + views.get("lblmodetitle").vw.getHeight())) + Double.parseDouble(gapLargeText)));
        views.get("edtbarcode").vw.setTop(views.get("lblbarcode").vw.getTop());
        views.get("lbldescriptiontitle").vw.setTop((int) (((double) (views.get("lblbarcode").vw.getTop() + views.get("lblbarcode").vw.getHeight())) + Double.parseDouble(gapLargeText)));
        views.get("lbldescription").vw.setTop(views.get("lbldescriptiontitle").vw.getTop());
        // The section row is placed below the description value label, not below its title.
        views.get("lblsectiontitle").vw.setTop((int) (((double) (views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight())) + Double.parseDouble(gapLargeText)));
        views.get("lblsectionnum").vw.setTop(views.get("lblsectiontitle").vw.getTop());
        views.get("lblsection").vw.setTop(views.get("lblsectiontitle").vw.getTop());
        // All four titles are moved to the left margin before any value view, because each value's
        // left and width below are computed from its title's right edge.
        views.get("lblmodetitle").vw.setLeft((int) Double.parseDouble(leftText));
        views.get("lblbarcode").vw.setLeft((int) Double.parseDouble(leftText));
        views.get("lblsectiontitle").vw.setLeft((int) Double.parseDouble(leftText));
        views.get("lbldescriptiontitle").vw.setLeft((int) Double.parseDouble(leftText));
        // Each value starts one small gap right of its title and stretches to the right margin.
        // With title left 7, width 200, gap 2 and right 712.8, left is 209 and width is 712.8 -
        // 209 = 503.8, truncated to 503.
        views.get("lblmode").vw.setLeft((int) (((double) (views.get("lblmodetitle").vw.getLeft() + views.get("lblmodetitle").vw.getWidth())) + Double.parseDouble(gapSmallText)));
        views.get("lblmode").vw.setWidth((int) (Double.parseDouble(rightText) - (((double) (views.get("lblmodetitle").vw.getLeft() + views.get("lblmodetitle").vw.getWidth())) + Double.parseDouble(gapSmallText))));
        views.get("edtbarcode").vw.setLeft((int) (((double) (views.get("lblbarcode").vw.getLeft() + views.get("lblbarcode").vw.getWidth())) + Double.parseDouble(gapSmallText)));
        views.get("edtbarcode").vw.setWidth((int) (Double.parseDouble(rightText) - (((double) (views.get("lblbarcode").vw.getLeft() + views.get("lblbarcode").vw.getWidth())) + Double.parseDouble(gapSmallText))));
        views.get("lbldescription").vw.setLeft((int) (((double) (views.get("lbldescriptiontitle").vw.getLeft() + views.get("lbldescriptiontitle").vw.getWidth())) + Double.parseDouble(gapSmallText)));
        views.get("lbldescription").vw.setWidth((int) (Double.parseDouble(rightText) - (((double) (views.get("lbldescriptiontitle").vw.getLeft() + views.get("lbldescriptiontitle").vw.getWidth())) + Double.parseDouble(gapSmallText))));
        // The section number keeps its scaled width, so lblsection can only be placed after it.
        views.get("lblsectionnum").vw.setLeft((int) (((double) (views.get("lblsectiontitle").vw.getLeft() + views.get("lblsectiontitle").vw.getWidth())) + Double.parseDouble(gapSmallText)));
        // The section name uses twice the small gap after the number. Its width runs to the right
        // margin, as for the other values.
        views.get("lblsection").vw.setLeft((int) (((double) (views.get("lblsectionnum").vw.getLeft() + views.get("lblsectionnum").vw.getWidth())) + (Double.parseDouble(gapSmallText) * 2.0d)));
        views.get("lblsection").vw.setWidth((int) (Double.parseDouble(rightText) - (((double) (views.get("lblsectionnum").vw.getLeft() + views.get("lblsectionnum").vw.getWidth())) + (Double.parseDouble(gapSmallText) * 2.0d))));
        views.get("lblretailpricetitle").vw.setLeft((int) Double.parseDouble(leftText));
        views.get("lblretailprice").vw.setLeft((int) (((double) (views.get("lblretailpricetitle").vw.getLeft() + views.get("lblretailpricetitle").vw.getWidth())) + Double.parseDouble(gapSmallText)));
        views.get("lblretailprice").vw.setWidth((int) (Double.parseDouble(rightText) - (((double) (views.get("lblretailpricetitle").vw.getLeft() + views.get("lblretailpricetitle").vw.getWidth())) + Double.parseDouble(gapSmallText))));
        views.get("lblretailpricetitle").vw.setTop((int) (((double) (views.get("lblsection").vw.getTop() + views.get("lblsection").vw.getHeight())) + Double.parseDouble(gapLargeText)));
        views.get("lblretailprice").vw.setTop(views.get("lblretailpricetitle").vw.getTop());
        // The three buttons cover 2–32%, 35–65% and 68–98% of the width, each 30% wide. Width 720
        // gives lefts 14, 252 and 489, and each width is about 216.
        views.get("btncomment").vw.setLeft((int) (0.02d * w));
        views.get("btncomment").vw.setWidth((int) ((0.32d * w) - (0.02d * w)));
        views.get("btnaudittrail").vw.setLeft((int) (w * 0.35d));
        views.get("btnaudittrail").vw.setWidth((int) ((0.65d * w) - (0.35d * w)));
        views.get("btncalc").vw.setLeft((int) (w * 0.68d));
        views.get("btncalc").vw.setWidth((int) ((0.98d * w) - (0.68d * w)));
        // The comment button's bottom sits on the 99% height line. The other two buttons are
        // shifted so that their bottoms match its bottom even if their heights differ.
        views.get("btncomment").vw.setTop((int) (marginBottom - ((double) views.get("btncomment").vw.getHeight())));
        views.get("btnaudittrail").vw.setTop((views.get("btncomment").vw.getTop() + views.get("btncomment").vw.getHeight()) - views.get("btnaudittrail").vw.getHeight());
        views.get("btncalc").vw.setTop((views.get("btncomment").vw.getTop() + views.get("btncomment").vw.getHeight()) - views.get("btncalc").vw.getHeight());
        // The count row sits one large gap below the retail price row. Total count title, total
        // count, last count title and last count then follow left to right, each keeping its
        // scaled width.
        views.get("lbllastcounttitle").vw.setTop((int) (((double) (views.get("lblretailpricetitle").vw.getTop() + views.get("lblretailpricetitle").vw.getHeight())) + Double.parseDouble(gapLargeText)));
        views.get("lbltotalcounttitle").vw.setLeft((int) Double.parseDouble(leftText));
        views.get("lbltotalcounttitle").vw.setTop(views.get("lbllastcounttitle").vw.getTop());
        views.get("lbltotalcount").vw.setLeft((int) (((double) (views.get("lbltotalcounttitle").vw.getLeft() + views.get("lbltotalcounttitle").vw.getWidth())) + Double.parseDouble(gapSmallText)));
        views.get("lbltotalcount").vw.setTop(views.get("lbltotalcounttitle").vw.getTop());
        views.get("lbllastcounttitle").vw.setLeft((int) (((double) (views.get("lbltotalcount").vw.getLeft() + views.get("lbltotalcount").vw.getWidth())) + Double.parseDouble(gapSmallText)));
        views.get("lbllastcount").vw.setLeft((int) (((double) (views.get("lbllastcounttitle").vw.getLeft() + views.get("lbllastcounttitle").vw.getWidth())) + Double.parseDouble(gapSmallText)));
        views.get("lbllastcount").vw.setTop(views.get("lbllastcounttitle").vw.getTop());
        // The tally row follows the count row. Its top is taken from lbllastcounttitle, which
        // already holds the row's top.
        views.get("lbltallytitle").vw.setLeft((int) Double.parseDouble(leftText));
        views.get("lbltallytitle").vw.setTop((int) (((double) (views.get("lbllastcounttitle").vw.getTop() + views.get("lbllastcounttitle").vw.getHeight())) + Double.parseDouble(gapLargeText)));
        views.get("lbltally").vw.setLeft((int) (((double) (views.get("lbltallytitle").vw.getLeft() + views.get("lbltallytitle").vw.getWidth())) + Double.parseDouble(gapSmallText)));
        views.get("lbltally").vw.setTop(views.get("lbltallytitle").vw.getTop());
        // The count panel spans 2–98% of the width at top 0. Its label starts 2% of the width past
        // the panel's left, which is 4% of the screen, and ends at 49%.
        views.get("pnlcount").vw.setLeft((int) (0.02d * w));
        views.get("pnlcount").vw.setWidth((int) ((0.98d * w) - (0.02d * w)));
        views.get("pnlcount").vw.setTop(0);
        views.get("lblcount").vw.setLeft((int) (((double) views.get("pnlcount").vw.getLeft()) + (0.02d * w)));
        views.get("lblcount").vw.setWidth((int) ((0.49d * w) - (((double) views.get("pnlcount").vw.getLeft()) + (0.02d * w))));
        // The input runs from 51% of the width to 4% short of the panel's right edge. For width
        // 720: the panel left is 14 and its width is 691, so the right edge is 705. The input left
        // is 367 and its width is 705 - 28.8 - 367.2 = 309.
        views.get("edtcount").vw.setLeft((int) (w * 0.51d));
        views.get("edtcount").vw.setWidth((int) (((double) (views.get("pnlcount").vw.getLeft() + views.get("pnlcount").vw.getWidth())) - (w * 0.04d) - (0.51d * w)));
        // The price mode panel uses the same column split as the count panel for its count and
        // price rows. Its description input spans both columns, from 4% to the panel's right edge
        // minus 4%.
        views.get("pnlpricemode").vw.setLeft((int) (0.02d * w));
        views.get("pnlpricemode").vw.setWidth((int) ((0.98d * w) - (0.02d * w)));
        views.get("pnlpricemode").vw.setTop(0);
        views.get("lblpricemodecount").vw.setLeft((int) (((double) views.get("pnlpricemode").vw.getLeft()) + (0.02d * w)));
        views.get("lblpricemodecount").vw.setWidth((int) ((0.49d * w) - (((double) views.get("pnlpricemode").vw.getLeft()) + (0.02d * w))));
        views.get("edtpricemodecount").vw.setLeft((int) (w * 0.51d));
        views.get("edtpricemodecount").vw.setWidth((int) (((double) (views.get("pnlpricemode").vw.getLeft() + views.get("pnlpricemode").vw.getWidth())) - (w * 0.04d) - (0.51d * w)));
        views.get("lblpricemodeprice").vw.setLeft((int) (((double) views.get("pnlpricemode").vw.getLeft()) + (0.02d * w)));
        views.get("lblpricemodeprice").vw.setWidth((int) ((0.49d * w) - (((double) views.get("pnlpricemode").vw.getLeft()) + (0.02d * w))));
        views.get("edtpricemodeprice").vw.setLeft((int) (w * 0.51d));
        views.get("edtpricemodeprice").vw.setWidth((int) (((double) (views.get("pnlpricemode").vw.getLeft() + views.get("pnlpricemode").vw.getWidth())) - (w * 0.04d) - (0.51d * w)));
        views.get("edtpricemodedescription").vw.setLeft((int) (((double) views.get("pnlpricemode").vw.getLeft()) + (0.02d * w)));
        views.get("edtpricemodedescription").vw.setWidth((int) (((double) (views.get("pnlpricemode").vw.getLeft() + views.get("pnlpricemode").vw.getWidth())) - (w * 0.04d) - (((double) views.get("pnlpricemode").vw.getLeft()) + (0.02d * w))));
        // The price change panel repeats the same label/input split at 49% and 51%.
        views.get("pnlpricechange").vw.setLeft((int) (0.02d * w));
        views.get("pnlpricechange").vw.setWidth((int) ((0.98d * w) - (0.02d * w)));
        views.get("pnlpricechange").vw.setTop(0);
        views.get("lblpricechange").vw.setLeft((int) (((double) views.get("pnlpricechange").vw.getLeft()) + (0.02d * w)));
        views.get("lblpricechange").vw.setWidth((int) ((0.49d * w) - (((double) views.get("pnlpricechange").vw.getLeft()) + (0.02d * w))));
        views.get("edtpricechange").vw.setLeft((int) (w * 0.51d));
        views.get("edtpricechange").vw.setWidth((int) (((double) (views.get("pnlpricechange").vw.getLeft() + views.get("pnlpricechange").vw.getWidth())) - (w * 0.04d) - (0.51d * w)));
        // The add product panel runs from the 1% top margin down to 95% of the height. Height 1280
        // gives top 12 and height 1216 - 12.8 = 1203.2, truncated to 1203.
        views.get("pnladdprod").vw.setTop((int) marginTop);
        views.get("pnladdprod").vw.setHeight((int) ((0.95d * h) - marginTop));
        views.get("pnladdprod").vw.setLeft((int) (0.02d * w));
        views.get("pnladdprod").vw.setWidth((int) ((0.98d * w) - (0.02d * w)));
        views.get("lbladdprodtitle").vw.setLeft((int) (0.02d * w));
        views.get("lbladdprodtitle").vw.setWidth((int) ((0.98d * w) - (0.02d * w)));
        // In this panel the labels end at 35% of the width and the inputs start at 37%, a narrower
        // label column than in the panels above.
        views.get("lbladdproddescription").vw.setLeft((int) (((double) views.get("pnladdprod").vw.getLeft()) + (0.02d * w)));
        views.get("lbladdproddescription").vw.setWidth((int) ((0.35d * w) - (((double) views.get("pnladdprod").vw.getLeft()) + (0.02d * w))));
        views.get("edtaddproddescription").vw.setLeft((int) (w * 0.37d));
        views.get("edtaddproddescription").vw.setWidth((int) (((double) (views.get("pnladdprod").vw.getLeft() + views.get("pnladdprod").vw.getWidth())) - (w * 0.04d) - (0.37d * w)));
        views.get("lbladdprodsection").vw.setLeft((int) (((double) views.get("pnladdprod").vw.getLeft()) + (0.02d * w)));
        views.get("lbladdprodsection").vw.setWidth((int) ((0.35d * w) - (((double) views.get("pnladdprod").vw.getLeft()) + (0.02d * w))));
        views.get("cboaddprodsection").vw.setLeft((int) (w * 0.37d));
        views.get("cboaddprodsection").vw.setWidth((int) (((double) (views.get("pnladdprod").vw.getLeft() + views.get("pnladdprod").vw.getWidth())) - (w * 0.04d) - (0.37d * w)));
        views.get("lbladdprodprice").vw.setLeft((int) (((double) views.get("pnladdprod").vw.getLeft()) + (0.02d * w)));
        views.get("lbladdprodprice").vw.setWidth((int) ((0.35d * w) - (((double) views.get("pnladdprod").vw.getLeft()) + (0.02d * w))));
        views.get("edtaddprodprice").vw.setLeft((int) (w * 0.37d));
        views.get("edtaddprodprice").vw.setWidth((int) (((double) (views.get("pnladdprod").vw.getLeft() + views.get("pnladdprod").vw.getWidth())) - (w * 0.04d) - (0.37d * w)));
        // The button is centred on half the width; its width is halved with integer division. Its
        // bottom sits 4% of the height above the panel's bottom. With panel bottom 1215, height
        // 1280 and button height 60, top is 1215 - 51.2 - 60 = 1103.8, truncated to 1103.
        views.get("btnaddprod").vw.setLeft((int) ((w * 0.5d) - ((double) (views.get("btnaddprod").vw.getWidth() / 2))));
        views.get("btnaddprod").vw.setTop((int) (((double) (views.get("pnladdprod").vw.getTop() + views.get("pnladdprod").vw.getHeight())) - (h * 0.04d) - ((double) views.get("btnaddprod").vw.getHeight())));
        // The comment panel has the same bounds as the add product panel. The label and editor are
        // inset to 4–96% of the width.
        views.get("pnladdcomment").vw.setTop((int) marginTop);
        views.get("pnladdcomment").vw.setHeight((int) ((0.95d * h) - marginTop));
        views.get("pnladdcomment").vw.setLeft((int) (0.02d * w));
        views.get("pnladdcomment").vw.setWidth((int) ((0.98d * w) - (0.02d * w)));
        views.get("lbladdcomment").vw.setLeft((int) (0.04d * w));
        views.get("lbladdcomment").vw.setWidth((int) ((0.96d * w) - (0.04d * w)));
        views.get("edtcomment").vw.setLeft((int) (w * 0.04d));
        views.get("edtcomment").vw.setWidth((int) ((w * 0.96d) - (w * 0.04d)));
        // The label's top is not set here, so the editor starts 2% of the height below the label's
        // scaled position. It stretches down to 4% of the height above the panel's bottom.
        views.get("edtcomment").vw.setTop((int) (((double) (views.get("lbladdcomment").vw.getTop() + views.get("lbladdcomment").vw.getHeight())) + (0.02d * h)));
        views.get("edtcomment").vw.setHeight((int) ((((double) (views.get("pnladdcomment").vw.getTop() + views.get("pnladdcomment").vw.getHeight())) - (h * 0.04d)) - (((double) (views.get("lbladdcomment").vw.getTop() + views.get("lbladdcomment").vw.getHeight())) + (0.02d * h))));
        // The audit trail panel covers the whole screen. Its scroll view fills the area inside the
        // 1% and 99% margins on every side.
        views.get("pnlaudittrail").vw.setTop(0);
        views.get("pnlaudittrail").vw.setHeight((int) ((h * 1.0d) - 0.0d));
        views.get("pnlaudittrail").vw.setLeft((int) (0.0d * w));
        views.get("pnlaudittrail").vw.setWidth((int) ((w * 1.0d) - (0.0d * w)));
        views.get("scvaudittrail").vw.setLeft((int) marginLeft);
        views.get("scvaudittrail").vw.setWidth((int) (marginRight - marginLeft));
        views.get("scvaudittrail").vw.setTop((int) marginTop);
        views.get("scvaudittrail").vw.setHeight((int) (marginBottom - marginTop));
        // The calc panel covers the whole screen, so its right edge equals the width. Inputs
        // therefore end at 98% of the width.
        views.get("pnlcalcmode").vw.setTop(0);
        views.get("pnlcalcmode").vw.setHeight((int) ((1.0d * h) - 0.0d));
        views.get("pnlcalcmode").vw.setLeft(0);
        views.get("pnlcalcmode").vw.setWidth((int) ((1.0d * w) - 0.0d));
        views.get("edtcalcvalue").vw.setLeft((int) (w * 0.37d));
        views.get("edtcalcvalue").vw.setWidth((int) (((double) (views.get("pnlcalcmode").vw.getLeft() + views.get("pnlcalcmode").vw.getWidth())) - (w * 0.02d) - (0.37d * w)));
        views.get("lblcalcsection").vw.setLeft((int) (((double) views.get("pnlcalcmode").vw.getLeft()) + (0.02d * w)));
        views.get("lblcalcsection").vw.setWidth((int) ((0.3d * w) - (((double) views.get("pnlcalcmode").vw.getLeft()) + (0.02d * w))));
        // The section combo starts at 30%, exactly where its label ends, while the value and count
        // inputs start at 37%.
        views.get("cbocalcsection").vw.setLeft((int) (w * 0.3d));
        views.get("cbocalcsection").vw.setWidth((int) (((double) (views.get("pnlcalcmode").vw.getLeft() + views.get("pnlcalcmode").vw.getWidth())) - (w * 0.02d) - (0.3d * w)));
        views.get("lblcalcvalue").vw.setLeft((int) (((double) views.get("pnlcalcmode").vw.getLeft()) + (0.02d * w)));
        views.get("lblcalcvalue").vw.setWidth((int) ((0.35d * w) - (((double) views.get("pnlcalcmode").vw.getLeft()) + (0.02d * w))));
        views.get("lblcalccount").vw.setLeft((int) (((double) views.get("pnlcalcmode").vw.getLeft()) + (0.02d * w)));
        views.get("lblcalccount").vw.setWidth((int) ((0.35d * w) - (((double) views.get("pnlcalcmode").vw.getLeft()) + (0.02d * w))));
        views.get("edtcalcvalue").vw.setLeft((int) (w * 0.37d));
        views.get("edtcalcvalue").vw.setWidth((int) (((double) (views.get("pnlcalcmode").vw.getLeft() + views.get("pnlcalcmode").vw.getWidth())) - (w * 0.02d) - (0.37d * w)));
        // The description input spans from 4% to 98% of the width.
        views.get("edtcalcdescription").vw.setLeft((int) (w * 0.04d));
        views.get("edtcalcdescription").vw.setWidth((int) (((double) (views.get("pnlcalcmode").vw.getLeft() + views.get("pnlcalcmode").vw.getWidth())) - (w * 0.02d) - (w * 0.04d)));
        views.get("edtcalccount").vw.setLeft((int) (w * 0.37d));
        views.get("edtcalccount").vw.setWidth((int) (((double) (views.get("pnlcalcmode").vw.getLeft() + views.get("pnlcalcmode").vw.getWidth())) - (w * 0.02d) - (0.37d * w)));
        // This is centred and bottom-aligned like btnaddprod, but against the full-height calc
        // panel. Its top is h - 0.04h - its height.
        views.get("btncalcadd").vw.setLeft((int) ((w * 0.5d) - ((double) (views.get("btncalcadd").vw.getWidth() / 2))));
        views.get("btncalcadd").vw.setTop((int) (((double) (views.get("pnlcalcmode").vw.getTop() + views.get("pnlcalcmode").vw.getHeight())) - (h * 0.04d) - ((double) views.get("btncalcadd").vw.getHeight())));
        views.get("btnscan").vw.setTop((int) (((double) (views.get("lbltallytitle").vw.getTop() + views.get("lbltallytitle").vw.getHeight())) + marginTop));
        views.get("btnscan").vw.setHeight((int) (Double.parseDouble(bottomText) - (((double) (views.get("lbltallytitle").vw.getTop() + views.get("lbltallytitle").vw.getHeight())) + marginTop)));
        views.get("btnscan").vw.setLeft((int) Double.parseDouble(leftText));
        views.get("btnscan").vw.setWidth((int) (Double.parseDouble(rightText) - Double.parseDouble(leftText)));
    }
}
