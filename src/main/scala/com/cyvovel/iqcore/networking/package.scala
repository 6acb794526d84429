package com.cyvovel.iqcore

package object networking {
}
