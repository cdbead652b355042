package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ItemListScreen extends ItemPanel {

	private Vector items;

	public int selectedIndex;

	public int contentLength;

	public ItemListScreen(String title) {
		super(title);
		items = new Vector();
	}

	// paint the contents of this panel, with startValue as the start y coordinate
	// to draw into.
	public final void paintContent(Graphics g, int startValue) {

		// if there are no items, display the placeholder text
		if (this.getFooterCount() == 0) {
			FontUtil.drawText(g, TextWrapper.getString(4), width >> 1, startValue + 10, 0, 1, 0);
			return;
		}

		// draw visible Items
		this.paintItems(g, startValue);
	}

	public final void paintItems(Graphics g, int y) {

		// index used for drawing items
		
		int i = 0;
		
		while (i < getFooterCount()) {
			
			Footer item = getItem(i);
			
			// if item is not required to be drawn from current clip constraint
			if (item.y + item.height + y < clipY) {
				i++;
				continue;
			}

			// if item is not required to be drawn any more
			if (item.y + y > clipY + clipHeight) {
				// break out of loop
				break;
			}

			// try to draw the item contents.
			try {
				// restore clipping
				restoreClip(g, clipX, clipY, clipWidth, clipHeight);

				item.paint(g, y);

			} catch (Exception ex) {
			}

			// paint the next item;
			i++;
		}
		
		if (DictionaryField.current != null)
		{
			DictionaryField.current.paintSuggestions(g);
			DictionaryField.current=null;
		}
		
	}

	public final int getContentLength() {
		return this.contentLength;
	}

	public final int getViewStart() {
		return this.getItem(this.selectedIndex).y
				+ this.getItem(this.selectedIndex).getFocusOffset();
	}

	public final int getItemSize() {
		return this.getItem(this.selectedIndex).getFocusHeight();
	}

	// handle up (-1) and down (-2) navigation keys for this panel.
	public final void handleNavigationKey(int keyCode) {

		// look for an item to select next navigation
		int itemIndex;

		// if you find item in given direction
		if ((itemIndex = findSelectableIndex(keyCode)) != -1) {
			// select that item
			this.selectItem(itemIndex);
		} else if (keyCode == -2) {
			this.setScroll(this.scrollY - 20);
			this.navigate(keyCode);
		} else if (keyCode == -1) {
			this.setScroll(this.scrollY + 20);
			this.navigate(keyCode);
		}
	}

	private void navigate(int direction) {

		int j;

		// if you find item in a given direction
		if ((j = this.findSelectableIndex(direction)) != -1) {

			this.selectItem(j);

			return;
		}

		// if the selected item does not handle the scroll itself,
		// move the selection
		if (this.getItem(this.selectedIndex).handlesScroll() == false) {

			this.moveSelection(direction);
		}
	}

	private int findSelectableIndex(int direction) {

		// if direction is down
		if (direction == -2) {

			//
			// look for a selectable Item after the selected one.

			int j = this.selectedIndex + 1;

			while (j < getFooterCount()) {

				// if you find a selectable item
				if (this.getItem(j).isSelectable() == true) {
					return j;
				}

				j++;
			}

		}
		// if direction is up
		else if (direction == -1) {
			//
			// find a selectable item before the selected one

			int j = this.selectedIndex - 1;

			while (j >= 0) {

				if (this.getItem(j).isSelectable() == true) {
					return j;
				}

				j--;
			}

		}

		return -1;
	}

	public final void moveSelection(int direction) {
		
		if (direction == -2) {

			// if you can't move down
			if (this.selectedIndex == this.getFooterCount() - 1) {
				return;
			}

			// move one index forward
			this.selectItem(this.selectedIndex + 1);

		} else if (direction == -1) {

			// if you can't move up
			if (this.selectedIndex == 0) {
				return;
			}

			// move one index up
			selectItem(this.selectedIndex - 1);
		}
	}

	private void selectItem(int itemIndex) {
		
		// if that item is already selected
		if (itemIndex == this.selectedIndex)
			return;
		
		// unselect the currently selected item
		this.getItem(this.selectedIndex).focused = false;

		// change the selectedIndex
		
		this.selectedIndex = itemIndex;

		// select that item
		this.getItem(itemIndex).focused = true;
	}

	private Footer getItem(int index) {
		return (Footer) this.items.elementAt(index);
	}

	public final boolean acceptsKey(int keyCode) {
		
		if (this.getFooterCount() == 0)
			return false;
		
		// delegate to the selected item
		return this.getItem(this.selectedIndex).wantsKey(
				keyCode);
	}

	// re-layout this panel's contents.
	public final void relayout() {

		// re-layout contents of each item in this panel
		for (int i = 0; i < this.getFooterCount(); i++) {
			this.getItem(i).layoutItem();
		}

	}

	// handle the given key event
	public final void handleKey(int keyCode) {
		
		if (this.getFooterCount() == 0)
			return;
		
		// delegate the call to selected item
		this.getItem(this.selectedIndex).handleItemKey(keyCode);
	}

	// direction keys go to the panel, all other keys to the selected item.
	public final void handleKeyRepeat(int keyCode) {
		
		if (keyCode == -1 
				|| keyCode == -2 
				|| keyCode == -3 || keyCode == -4) {
			handleKeyEvent(keyCode);
			return;
		}
		
		if (this.getFooterCount() == 0)
			return;
		
		this.getItem(this.selectedIndex).processItemKey(keyCode);

	}

	// add a text content item in this panel at the end.
	public final void addText(String str) {
		
		// ignore if null is given
		if (str == null) {
			return;
		}
		if (str.equals("")) {
			return;
		}
		
		// add it as a content item
		this.addItem(new ContentItem(str));
	}

	public final void addImage(Image image) {
		// ignore if null is given
		if (image == null) {
			return;
		}

		// add this content item
		this.addItem(new ContentItem(image));
	}

	public final void addItem(Footer item) {
		
		// add it to the items vector
		this.items.addElement(item);

		// set the item as selected, if it is the only
		if (this.getFooterCount() == 1) {
			item.focused = true;
		} else {
			item.focused = false;
		}

		// register this panel as the item's parent
		item.setParent(this);

		// reset the scroll after adding items
		// giving -2 makes the item scroll to top.
		this.adjustScroll(-2);
	}

	private void adjustScroll(int keyCode) {
		
		// if focus fell on not focusable top most item, select the next item.

		if (keyCode == -2) {

			// reset scroll offset
			this.setScroll(0);
				// find the selectable item
				if (this.getItem(0).skipsFocus()
						&& this.getItem(0).focused) {
				
				int itemIndex;
				

				if ((itemIndex = findSelectableIndex(keyCode)) != -1) {
					
					this.selectItem(itemIndex);
				}

				return;
			}

		} else if (keyCode == -1) {
			//
			// set offset value, to scroll to bottom
			this.setScroll(-this.contentLength
					+ getViewHeight());


			// if you can't select last item
			if (this.getItem(
					getFooterCount() - 1)
					.skipsFocus()
					&& this.getItem(
							getFooterCount() - 1).focused) {

				// find selectable item

				int j;

				if ((j = findSelectableIndex(keyCode)) != -1) {

					this.selectItem(j);
				}

			}
		}
	}

	public final int getFooterCount() {
		return this.items.size();
	}

	public final String getTitle() {
		
		if (getFooterCount() == 0)
			return "";
		
		return this.getItem(selectedIndex).getItemTitle();
	}

}
