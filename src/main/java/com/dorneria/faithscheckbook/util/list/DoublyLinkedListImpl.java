package com.dorneria.faithscheckbook.util.list;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Invariant: head and tail are both null exactly when size is 0.
 */
public class DoublyLinkedListImpl<E> {

	private Node head; // head of the list
	private Node tail; // tail of the list
	private int size = 0; // number of elements in the list

	private class Node {

		E element;
		Node prev;
		Node next;

		/**
		 * Argument order is element, next, prev, not prev, next.
		 */
		public Node(E element, Node next, Node prev) {
			this.element = element;
			this.next = next;
			this.prev = prev;
		}
	}

	/* ---------- public methods ------------- */

	/** Adds an entry to the top of the list */
	public void addFirst(E element) {
		Node currentHead = head;

		Node newNode = new Node(element, currentHead, null);
		if (currentHead != null) {
			currentHead.prev = newNode;
		}
		head = newNode;
		// Adding to an empty list makes the new node both head and tail.
		if (tail == null) {
			tail = newNode;
		}
		size++;
	}

	/** Adds an entry to the bottom of the list */
	public void addLast(E element) {
		Node currentTail = tail;

		Node newNode = new Node(element, null, currentTail);
		if (currentTail != null) {
			currentTail.next = newNode;
		}
		tail = newNode;
		// Adding to an empty list makes the new node both head and tail.
		if (head == null) {
			head = newNode;
		}
		size++;
	}

	/**
	 * Traverse the list from beginning to end. Does nothing.
	 */
	public void iterateForward() {
		Node node = head;
		while (node != null) {
			node = node.next;
		}
	}

	/**
	 * Returns the entries in the list by traversing the list from beginning to
	 * end.
	 * 
	 * @return list of entries
	 */
	public List<E> getNodesFromBeginning() {
		// Builds a new list, so changing it does not change this list.
		List<E> newList = new ArrayList<E>();
		Node node = head;
		while (node != null) {
			newList.add(node.element);
			node = node.next;
		}
		return newList;
	}

	/**
	 * Traverse the list from end to beginning. Does nothing.
	 */
	public void iterateBackward() {
		Node node = tail;
		while (node != null) {
			node = node.prev;
		}
	}

	/**
	 * Removes the top entry of the list.
	 * 
	 * @return head entry
	 */
	public E removeFirst() {
		// Throws NoSuchElementException on an empty list instead of returning null.
		if (size == 0) {
			throw new NoSuchElementException();
		}

		Node tempHead = head;
		head = tempHead.next;
		if (head != null) {
			head.prev = null;
		} else {
			// The only node was removed, so tail is cleared too and both ends stay null together.
			tail = null;
		}
		size--;
		return tempHead.element;
	}

	/**
	 * Removes the tail or bottom entry of the list.
	 * 
	 * @return tail entry
	 */
	public E removeLast() {
		if (size == 0) {
			throw new NoSuchElementException();
		}

		Node tempTail = tail;
		tail = tempTail.prev;
		if (tail != null) {
			tail.next = null;
		} else {
			// The only node was removed, so head is cleared too and both ends stay null together.
			head = null;
		}
		size--;
		return tempTail.element;
	}

	/** Returns the size of the list, all entries in the list */
	public int size() {
		return size;
	}

	/**
	 * Returns true if list is empty
	 */
	public boolean isEmpty() {
		return (size == 0);
	}
}
